/*
 * Checks the promoted-app helpers on the shipped settings. loadMoreApps is expected to turn the
 * cached MORE_APP array into MoreAppItem objects in list order. openStoreListing is expected to
 * start a market: scheme intent for a package, or the Play store web page when only that page can
 * be opened.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import ads.manager.AdManager;
import ads.manager.MoreAppItem;

import com.ohlala.like.video.status.Activity.LAOL_StartActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the MORE_APP list and the store page. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void loadMoreAppsParsesTheCachedMoreAppList() throws Exception {
        LAOL_StartActivity act = AppTestSupport.launch(AppTestSupport.shippedSettings());
        // The list is read from the answer cached during the launch above.
        List<MoreAppItem> apps = AdManager.getInstance().loadMoreApps(act);
        assertEquals(2, apps.size());
        MoreAppItem second = apps.get(1);
        assertEquals("Sample App Two", second.getAppName());
        assertEquals("com.example.sampletwo", second.getPackageName());
        assertEquals("Another sample app to promote.", second.getDescription());
        assertEquals("http://127.0.0.1:8765/files/logo1.png", second.getAppLogo());
        assertEquals("http://127.0.0.1:8765/files/banner1.png", second.getAppBanner());
        assertEquals(1, second.getAdMarketing());
    }

    @Test
    public void openStoreListingTriesMarketThenTheWebPage() throws Exception {
        LAOL_StartActivity act = AppTestSupport.launch(AppTestSupport.shippedSettings());
        AdManager.getInstance().openStoreListing(act, "com.example.sampleone");
        // By default, Robolectric lets an activity start even when no activity resolves the
        // intent, so the market: intent goes through.
        assertEquals("market://details?id=com.example.sampleone", shadowOf(act).getNextStartedActivity().getDataString());

        // This must equal the web intent openStoreListing builds, or the registered resolver will
        // not match it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.sampleone"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes startActivity throw for intents no activity resolves. The
        // market: intent has no resolver now, so the call is expected to fall back to the web
        // intent that the browser entry resolves.
        shadowOf(act.getApplication()).checkActivities(true);
        AdManager.getInstance().openStoreListing(act, "com.example.sampleone");
        assertEquals(web.getDataString(), shadowOf(act).getNextStartedActivity().getDataString());
    }
}
