// Stand-in for the AppNext SDK's callback for when an ad clicked.
package com.appnext.core.callbacks;

public interface OnAdClicked {

    void adClicked();
}
