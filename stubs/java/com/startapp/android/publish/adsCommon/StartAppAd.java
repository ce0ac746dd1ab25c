// Stand-in for the StartApp SDK's interstitial ad (no preload): once the SDK was inited with an app
// id of digits a show opens a full-screen dialog naming it, otherwise the ad is not displayed.
package com.startapp.android.publish.adsCommon;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void showAd(AdDisplayListener listener) {
        if (StartAppSDK.appId == null || !StartAppSDK.appId.matches("\\d+")) {
            new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
            return;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("StartApp interstitial " + StartAppSDK.appId);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> listener.adHidden(this));
        dialog.show();
        listener.adDisplayed(this);
    }
}
