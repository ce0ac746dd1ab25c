// Stand-in for the AppNext SDK's entry point: initialising does nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static void init(Context context) {
    }
}
