// Stand-in for the Audience Network's native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(placementId, "native");
    }

    public String getAdSocialContext() {
        return text;
    }

    public String getSponsoredTranslation() {
        return text;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
    }
}
