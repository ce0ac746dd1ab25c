/*
 * Fills two containers with ads once the layout is set. The first container gets a native ad when
 * the start screen's adMode is "1" and a banner otherwise. The second always gets a small native
 * ad. Each request passes the ad unit id that AdManager stored in a static field, plus a Facebook
 * placement id.
 */
package com.ohlala.like.video.status.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import ads.manager.AdManager;

import com.ohlala.like.video.status.R;

/**
 * The main screen: a native (or banner) ad and a small native ad.
 */
public class LAOL_MainActivity extends Activity {

    // Set by AdManager from the settings.
    public static String firstAdUnitId = "";
    public static String secondAdUnitId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewGroup firstContainer = findViewById(R.id.first_ad_container);
        ViewGroup secondContainer = findViewById(R.id.second_ad_container);

        // adMode is read at creation, so the start screen's settings fetch must already have set
        // it. Any value other than "1", including the default "0", gives a banner.
        if (LAOL_StartActivity.adMode.equals("1")) {
            AdManager.getInstance().showNativeAds(this, firstContainer, firstAdUnitId,
                    AdManager.fbNative2);
        } else {
            AdManager.getInstance().showBannerAds(this, firstContainer, firstAdUnitId,
                    AdManager.fbBanner1);
        }
        AdManager.getInstance().showSmallNativeAds(this, secondContainer, secondAdUnitId,
                AdManager.fbNativeBanner1);
    }
}
