/*
 * Holds the data of one promoted app as plain get/set properties, returned in list order by
 * AdManager.loadMoreApps. MoreAppsTest expects each property to carry the matching value of one
 * MORE_APP entry.
 */
package ads.manager;

/**
 * One entry of the settings' MORE_APP list: an app of the same account that Softag promotes.
 */
public class MoreAppItem {

    private String appName;
    /**
     * Image addresses are kept as strings. In the shipped settings they point at files on the
     * local settings server.
     */
    private String appLogo;
    private String packageName;
    private String appBanner;
    private String shortDescription;
    private String fullDescription;
    /**
     * The shipped entries carry 1 here. InterstitialTest sets one entry to 0 and expects that app
     * never to show as a Softag interstitial.
     */
    private int adMarketing;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(String appBanner) {
        this.appBanner = appBanner;
    }

    // The short description: the one line that the Softag views show.
    public String getDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public int getAdMarketing() {
        return adMarketing;
    }

    public void setAdMarketing(int adMarketing) {
        this.adMarketing = adMarketing;
    }
}
