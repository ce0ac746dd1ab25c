// Stand-in for the Audience Network's common base of NativeAd and NativeBannerAd (name chosen here):
// ids of the form digits_digits fill, and every text names the network and placement.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {

    final String text;
    NativeAdListener listener;
    private final String placementId;

    NativeAdBase(String placementId, String kind) {
        this.placementId = placementId;
        text = "Facebook " + kind + " " + placementId;
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.matches("\\d+_\\d+")) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public String getAdvertiserName() {
        return text;
    }

    public String getAdBodyText() {
        return text;
    }

    public String getAdCallToAction() {
        return text;
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void unregisterView() {
    }
}
