/*
 * Checks on Robolectric where banner, native and small native ads end up. Each test launches the
 * start screen on changed settings, runs the main looper until a container has children, and then
 * inspects the view type and the texts shown. The ad views' texts include the placement id they
 * were loaded with, so the assertions can tell which platform answered. The settings use empty or
 * invalid ids to push a request down the platform sequence.
 */
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.manager.AdManager;

import com.ohlala.like.video.status.Activity.LAOL_MainActivity;
import com.ohlala.like.video.status.Activity.LAOL_StartActivity;
import com.ohlala.like.video.status.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6 to 8: banner, native and small native ads end in the caller's container. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    /**
     * Static AdManager and activity state survives between tests in one JVM, so every test starts
     * from the snapshot.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Runs the looper until the ad code has added at least one child, failing after waitFor's
     * timeout. It returns the same container so calls can be chained.
     */
    private static ViewGroup filled(ViewGroup container) throws Exception {
        AppTestSupport.waitFor(() -> container.getChildCount() > 0);
        return container;
    }

    @Test
    public void bannerFallsThroughToFacebook() throws Exception {
        // The placement ids are replaced with an empty and an invalid value while Admob leads the
        // sequence. The banner is then expected to come from Facebook.
        LAOL_StartActivity act = AppTestSupport.launch(AppTestSupport.settings("AppNext.Banner5", "",
                "AppNext.Banner2", "not-an-id", "app_adPlatformSequence", "Admob,Facebookaudiencenetwork"));
        ViewGroup banner = filled(act.findViewById(R.id.ad_container));
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(AppTestSupport.texts(banner).contains(AdManager.fbBanner1));
    }

    @Test
    public void nativeFallsThroughToFacebookAndShowNativeAdsAtTakesItsMode() throws Exception {
        LAOL_StartActivity act = AppTestSupport.launch(AppTestSupport.settings("AppNext.Native2", "not-an-id",
                "app_alernateAdShow", "Facebookaudiencenetwork",
                "app_adPlatformSequence", "Admob,Facebookaudiencenetwork"));
        ViewGroup ad = filled(act.findViewById(R.id.ad_container));
        assertTrue(ad.findViewById(R.id.nativview) instanceof com.facebook.ads.NativeAdLayout);
        assertTrue(AppTestSupport.texts(ad).contains(AdManager.fbNative1));

        // A bare FrameLayout keeps this call apart from any activity layout and from the start
        // screen's own ad.
        ViewGroup other = new FrameLayout(act);
        // The mode argument, 1, is given directly. The test expects Facebook's second native id in
        // the new container.
        AdManager.getInstance().showNativeAdsAt(act, other, AdManager.admobNative1, AdManager.fbNative2, 1);
        assertTrue(AppTestSupport.texts(filled(other)).contains(AdManager.fbNative2));
    }

    @Test
    public void softagLargeCardShowsAndFallsThroughWhenItsImageFails() throws Exception {
        JSONObject settings = AppTestSupport.settings("app_adPlatformSequence", "Softag,Admob");
        LAOL_StartActivity act = AppTestSupport.launch(settings);
        ViewGroup card = filled(act.findViewById(R.id.ad_container));
        // The name comes from the first shipped MORE_APP entry.
        assertTrue(AppTestSupport.texts(card).contains("Sample App One"));

        // The same settings object is reused, so the change below is what the second launch is
        // served.
        AppTestSupport.reset();
        // The server has no such file, so the card's image load fails. The test expects the ad to
        // fall through to Admob, the next entry in the sequence.
        settings.getJSONArray("MORE_APP").getJSONObject(0).put("app_banner", "http://127.0.0.1:8765/files/none.png");
        act = AppTestSupport.launch(settings);
        ViewGroup ad = act.findViewById(R.id.ad_container);
        // The test waits for the uadview id, not for any child, and reads it as the Admob ad
        // having arrived.
        AppTestSupport.waitFor(() -> ad.findViewById(R.id.uadview) != null);
        assertTrue(AppTestSupport.texts(ad).contains(LAOL_StartActivity.adUnitId));
    }

    @Test
    public void smallNativeFallsThroughToFacebookNativeBannerOrShowsSoftag() throws Exception {
        // This launch only serves the fetch that sets the static ad fields. The main screen is
        // built afterwards and reads those fields.
        AppTestSupport.launch(AppTestSupport.settings("AppNext.Native4", "not-an-id",
                "app_adPlatformSequence", "Admob,Facebookaudiencenetwork"));
        LAOL_MainActivity main = Robolectric.buildActivity(LAOL_MainActivity.class).setup().get();
        ViewGroup small = filled(main.findViewById(R.id.second_ad_container));
        assertTrue(small.findViewById(R.id.native_icon_view) != null);
        assertTrue(AppTestSupport.texts(small).contains(AdManager.fbNativeBanner1));

        AppTestSupport.reset();
        // With Softag alone in the sequence, the small ad is expected to show a MORE_APP name.
        // "Sample App" matches either shipped entry.
        AppTestSupport.launch(AppTestSupport.settings("app_adPlatformSequence", "Softag"));
        main = Robolectric.buildActivity(LAOL_MainActivity.class).setup().get();
        small = filled(main.findViewById(R.id.second_ad_container));
        assertTrue(AppTestSupport.texts(small).contains("Sample App"));
    }
}
