// Stand-in for the AppNext SDK's callback for when an ad fails to load.
package com.appnext.core.callbacks;

public interface OnAdError {

    void adError(String error);
}
