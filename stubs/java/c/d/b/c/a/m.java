// Stand-in for the AdMob SDK's entry point (obfuscated name kept as the app calls it):
// initialising does nothing.
package c.d.b.c.a;

import android.content.Context;

public class m {

    public static void a(Context context, c.d.b.c.a.y.c_2 listener) {
    }

    public static void b(Context context, String appId) {
    }
}
