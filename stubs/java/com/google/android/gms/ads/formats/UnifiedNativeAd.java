// Stand-in for the AdMob SDK's unified native ad: every text names the network and unit id.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {

    private final String text;

    public UnifiedNativeAd(String text) {
        this.text = text;
    }

    public String getAdvertiser() {
        return text;
    }

    public String getBody() {
        return text;
    }

    public String getCallToAction() {
        return text;
    }

    public String getHeadline() {
        return text;
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image();
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public Double getStarRating() {
        return 4.5;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
