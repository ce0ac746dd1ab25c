// Stand-in for the AppNext SDK's interstitial settings: they are ignored.
package com.appnext.ads.interstitial;

public class InterstitialConfig {

    public Boolean backButtonCanClose;
    public String creativeType;
    public String orientation;
}
