/*
 * Exercises AdManager.showInterstitial and showInterstitialEvery against changed settings. Each
 * test launches the start screen, waits until the interstitials it needs report loaded, shows one,
 * and reads the newest dialog's texts, which include the placement id of the platform that
 * answered. Dismissing that dialog is expected to run the finished callback, and finished[0]
 * counts those calls. AdManager's public interstitialQueue is read to follow the rotation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import ads.manager.AdManager;

import com.ohlala.like.video.status.Activity.LAOL_StartActivity;
import com.ohlala.like.video.status.R;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: interstitials through the platform queue, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * JUnit makes a new instance for each test method, so the count starts at 0 in every test.
     */
    private final int[] finished = {0};
    private final AdManager.AdFinishedCallback callback = () -> finished[0]++;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    // Launches on these settings and waits until AdMob's interstitial is preloaded.
    private LAOL_StartActivity launch(JSONObject settings) throws Exception {
        LAOL_StartActivity act = AppTestSupport.launch(settings);
        // Only AdMob's preload is awaited here. Tests that need another platform ready wait for it
        // themselves.
        AppTestSupport.waitFor(() -> AdManager.getInstance().admobInterstitial.isLoaded());
        return act;
    }

    private void dismissLatestDialog() {
        // Idling after the dismissal runs the listeners it posts, so the callback count is up to
        // date.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failingPlatformFallsThroughAndCallbackWaitsForTheDismissal() throws Exception {
        // Facebook leads with an invalid id, so AdMob's dialog is expected. The callback must not
        // run until that dialog is dismissed.
        LAOL_StartActivity act = launch(AppTestSupport.settings("app_adPlatformSequence",
                "Facebookaudiencenetwork,Admob", "Facebookaudiencenetwork.Interstitial1", "not-an-id"));
        AdManager.getInstance().showInterstitial(act, callback);
        assertTrue(AppTestSupport.latestDialogTexts().contains(AdManager.admobInterstitial1));
        assertEquals(0, finished[0]);
        dismissLatestDialog();
        assertEquals(1, finished[0]);
    }

    @Test
    public void appNextAndStartAppShowAndCloseOrFallThrough() throws Exception {
        // There are three cases: AppNext shows; an invalid AppNext id falls through to StartApp;
        // and with both ids invalid no dialog appears and the callback runs anyway.
        LAOL_StartActivity act = launch(AppTestSupport.settings("app_adPlatformSequence", "AppNext,StartApp"));
        AppTestSupport.waitFor(() -> AdManager.getInstance().appNextInterstitial.isAdLoaded());
        AdManager.getInstance().showInterstitial(act, callback);
        assertTrue(AppTestSupport.latestDialogTexts().contains(AdManager.appNextInterstitial1));
        dismissLatestDialog();
        assertEquals(1, finished[0]);

        AppTestSupport.reset();
        act = launch(AppTestSupport.settings("app_adPlatformSequence", "AppNext,StartApp",
                "AppNext.Interstitial1", "not-an-id"));
        AdManager.getInstance().showInterstitial(act, callback);
        assertTrue(AppTestSupport.latestDialogTexts().contains(AdManager.startAppId));
        dismissLatestDialog();
        assertEquals(2, finished[0]);

        AppTestSupport.reset();
        act = launch(AppTestSupport.settings("app_adPlatformSequence", "AppNext,StartApp",
                "AppNext.Interstitial1", "not-an-id", "StartApp.AppID", "not-an-id"));
        // When no new dialog is created, the newest one stays this same object.
        Dialog before = ShadowDialog.getLatestDialog();
        AdManager.getInstance().showInterstitial(act, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, finished[0]);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void alternatePlatformRotatesAndTheSequenceFollowsWithoutIt() throws Exception {
        // app_howShowAd 1 puts the current alternate platform first and follows it with the
        // sequence minus that platform. The first show gives Admob, then Facebook and AppNext. The
        // alternate then rotates, so the second gives Facebook, then AppNext and Admob.
        LAOL_StartActivity act = launch(AppTestSupport.settings("app_howShowAd", 1,
                "app_alernateAdShow", "Admob,Facebookaudiencenetwork",
                "app_adPlatformSequence", "Facebookaudiencenetwork,AppNext,Admob"));
        // The second show expects Facebook's ad, so its preload must be done too.
        AppTestSupport.waitFor(() -> AdManager.getInstance().fbInterstitial.isAdLoaded());
        AdManager.getInstance().showInterstitial(act, callback);
        assertEquals(Arrays.asList("Admob", "Facebookaudiencenetwork", "AppNext"),
                AdManager.getInstance().interstitialQueue);
        assertTrue(AppTestSupport.latestDialogTexts().contains(AdManager.admobInterstitial1));
        dismissLatestDialog();
        AdManager.getInstance().showInterstitial(act, callback);
        assertEquals(Arrays.asList("Facebookaudiencenetwork", "AppNext", "Admob"),
                AdManager.getInstance().interstitialQueue);
        assertTrue(AppTestSupport.latestDialogTexts().contains(AdManager.fbInterstitial1));
    }

    @Test
    public void skippedOffOrOfflineCallsBackAtOnceWithoutAnAd() throws Exception {
        LAOL_StartActivity act = launch(AppTestSupport.shippedSettings());
        // With an interval of 2, the first call shows an ad and the second skips it, calling back
        // at once with no dialog. The third shows again once AdMob has reloaded. finished[0]
        // counts both kinds of call.
        AdManager.getInstance().showInterstitialEvery(act, callback, 2);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        dismissLatestDialog();
        AdManager.getInstance().showInterstitialEvery(act, callback, 2);
        assertEquals(2, finished[0]);
        assertSame(first, ShadowDialog.getLatestDialog());
        AppTestSupport.waitFor(() -> AdManager.getInstance().admobInterstitial.isLoaded());
        AdManager.getInstance().showInterstitialEvery(act, callback, 2);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        dismissLatestDialog();

        // Offline, the callback is expected at once, making 4 in all.
        AppTestSupport.setOnline(false);
        AdManager.getInstance().showInterstitial(act, callback);
        assertEquals(4, finished[0]);

        AppTestSupport.reset();
        // With app_adShowStatus 0, no preloaded AdMob ad is awaited. The call should call back at
        // once with no new dialog.
        act = AppTestSupport.launch(AppTestSupport.settings("app_adShowStatus", 0));
        Dialog before = ShadowDialog.getLatestDialog();
        AdManager.getInstance().showInterstitial(act, callback);
        assertEquals(5, finished[0]);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loadingDialogShowsBeforeTheAd() throws Exception {
        // With app_dialogBeforeAdShow 1, the first dialog shows only the loading text. After
        // AdManager.delaySeconds of looper time, the ad's dialog follows.
        LAOL_StartActivity act = launch(AppTestSupport.settings("app_dialogBeforeAdShow", 1));
        AdManager.getInstance().showInterstitial(act, callback);
        assertEquals(act.getString(R.string.loading_ad), AppTestSupport.latestDialogTexts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AdManager.delaySeconds));
        assertTrue(AppTestSupport.latestDialogTexts().contains(AdManager.admobInterstitial1));
    }

    @Test
    public void softagShowsOnlyMarketedAppsInRotationAndClosesOnImgClose() throws Exception {
        JSONObject settings = AppTestSupport.settings("app_adPlatformSequence", "Softag");
        // Round-tripping through a string makes the third entry a separate object rather than the
        // same entry added twice.
        JSONObject third = new JSONObject(settings.getJSONArray("MORE_APP").getJSONObject(0).toString());
        settings.getJSONArray("MORE_APP").put(third.put("app_name", "Sample App Three"));
        // Unmarking the second entry leaves One and Three. Because the start card used One, the
        // rotation expected here is Three, One, Three.
        settings.getJSONArray("MORE_APP").getJSONObject(1).put("app_adMarketing", 0);
        LAOL_StartActivity act = launch(settings);
        // The start screen's Softag card took the first turn.
        for (String name : new String[] {"Sample App Three", "Sample App One", "Sample App Three"}) {
            AdManager.getInstance().showInterstitial(act, callback);
            Dialog softag = ShadowDialog.getLatestDialog();
            assertTrue(AppTestSupport.latestDialogTexts().contains(name));
            // The ImgClose button is expected to close the dialog and run the callback, once per
            // loop pass.
            softag.findViewById(R.id.ImgClose).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(softag.isShowing());
        }
        assertEquals(3, finished[0]);
    }
}
