/*
 * Starts the app by asking AdManager to fetch the settings. Only when that fetch reports back does
 * it fill the ad container and preload the interstitials. The Start button shows an interstitial
 * and opens the main screen from that interstitial's finished callback. So the main screen opens
 * only after the ad is dismissed or skipped.
 */
package com.ohlala.like.video.status.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ads.manager.AdManager;

import com.ohlala.like.video.status.R;

/**
 * The launcher: fetches the ad settings, shows the start ad and, on "Start", an interstitial
 * before LAOL_MainActivity.
 */
public class LAOL_StartActivity extends Activity {

    // Set by AdManager from the settings: "1" shows native ads, else banners.
    public static String adMode = "0";
    public static String adUnitId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        final ViewGroup adContainer = findViewById(R.id.ad_container);

        // The ad calls sit inside the callback because adMode and adUnitId are static fields that
        // the fetch fills. Read any earlier, they would still hold "0" and the empty id.
        AdManager.getInstance().fetchSettings(this, new AdManager.AdFinishedCallback() {
            @Override
            public void onFinished() {
                if (adMode.equals("1")) {
                    AdManager.getInstance().showNativeAds(LAOL_StartActivity.this, adContainer,
                            adUnitId, AdManager.fbNative1);
                } else {
                    AdManager.getInstance().showBannerAds(LAOL_StartActivity.this, adContainer,
                            adUnitId, AdManager.fbBanner1);
                }
                // The tests wait until AdMob's interstitial reports loaded after this call, before
                // they press Start.
                AdManager.getInstance().initAds(LAOL_StartActivity.this, AdManager.admobInterstitial1,
                        AdManager.fbInterstitial1, AdManager.appNextInterstitial1);
            }
        });

        // The listener is set at once, independent of the fetch, so a tap always goes through
        // showInterstitial.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showInterstitial(LAOL_StartActivity.this,
                        new AdManager.AdFinishedCallback() {
                            @Override
                            public void onFinished() {
                                startActivity(new Intent(LAOL_StartActivity.this,
                                        LAOL_MainActivity.class));
                            }
                        });
            }
        });
    }
}
