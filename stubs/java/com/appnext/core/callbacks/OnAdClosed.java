// Stand-in for the AppNext SDK's callback for when an ad closed.
package com.appnext.core.callbacks;

public interface OnAdClosed {

    void onAdClosed();
}
