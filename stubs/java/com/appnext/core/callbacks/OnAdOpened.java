// Stand-in for the AppNext SDK's callback for when an ad opened.
package com.appnext.core.callbacks;

public interface OnAdOpened {

    void adOpened();
}
