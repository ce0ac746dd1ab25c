// Stand-in for the AdMob SDK's banner view: ids starting with "ca-app-pub-" fill, showing a text
// that names the unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String unitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId.startsWith("ca-app-pub-")) {
                TextView text = new TextView(getContext());
                text.setText("AdMob banner " + unitId);
                addView(text);
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(1); // invalid request
            }
        });
    }
}
