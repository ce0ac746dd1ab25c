/*
 * Covers the start screen end to end against the local settings server. It checks the normal
 * launch through to the main screen, a refused or unreachable server, the offline alert, the
 * redirect and update dialogs, and the appDownload value in the request URL. Several tests launch
 * more than once and call reset in between. That clears the static state but leaves shared
 * preferences, which hold the cached answer and the stored date, so later launches see what
 * earlier ones saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ads.manager.AdManager;

import com.ohlala.like.video.status.Activity.LAOL_MainActivity;
import com.ohlala.like.video.status.Activity.LAOL_StartActivity;
import com.ohlala.like.video.status.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 4: launch, settings refused or unreachable, no internet, redirect and update. */
@RunWith(RobolectricTestRunner.class)
public class LAOL_StartActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    // The README's start command runs this test: it prints what each screen shows.
    @Test
    public void launchFetchesSettingsShowsAdsAndStartLeadsToMainScreen() throws Exception {
        LAOL_StartActivity start = AppTestSupport.launch(AppTestSupport.shippedSettings());
        SharedPreferences prefs = start.getSharedPreferences(AppTestSupport.PACKAGE, 0);
        // The raw answer is expected to be cached in the preferences under "response". The
        // platform sequence should be stored both in AdManager's static field and in the
        // preferences.
        assertTrue(prefs.getString("response", "").contains("\"STATUS\":true"));
        assertEquals("Admob,Facebookaudiencenetwork,AppNext,StartApp,Softag", AdManager.adPlatformSequence);
        assertEquals(AdManager.adPlatformSequence, prefs.getString("app_adPlatformSequence", ""));
        ViewGroup startAd = start.findViewById(R.id.ad_container);
        // Waiting for the AdMob preload as well ensures the Start click below has an interstitial
        // to show.
        AppTestSupport.waitFor(() -> startAd.getChildCount() > 0 && AdManager.getInstance().admobInterstitial.isLoaded());
        System.out.println("Start screen: " + AppTestSupport.texts(start.getWindow().getDecorView()));
        assertTrue(AppTestSupport.texts(startAd).contains(LAOL_StartActivity.adUnitId));

        start.findViewById(R.id.start).performClick();
        System.out.println("Interstitial: " + AppTestSupport.latestDialogTexts());
        assertTrue(AppTestSupport.latestDialogTexts().contains(AdManager.admobInterstitial1));
        // While the interstitial is up, no activity may be started. The main screen intent appears
        // only after the dismissal.
        assertNull(shadowOf(start).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LAOL_MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the captured intent, the way the start screen launched it.
        LAOL_MainActivity main = Robolectric.buildActivity(LAOL_MainActivity.class, next).setup().get();
        ViewGroup first = main.findViewById(R.id.first_ad_container);
        ViewGroup second = main.findViewById(R.id.second_ad_container);
        AppTestSupport.waitFor(() -> first.getChildCount() > 0 && second.getChildCount() > 0);
        System.out.println("Main screen: " + AppTestSupport.texts(main.getWindow().getDecorView()));
        assertTrue(AppTestSupport.texts(first).contains(LAOL_MainActivity.firstAdUnitId));
        assertTrue(AppTestSupport.texts(second).contains(LAOL_MainActivity.secondAdUnitId));
    }

    @Test
    public void refusedOrUnreachableSettingsKeepTheCachedAnswerAndGoOn() throws Exception {
        // This first launch caches a Facebook-only sequence for the next two launches to fall back
        // on.
        AppTestSupport.launch(AppTestSupport.settings("app_adPlatformSequence", "Facebookaudiencenetwork"));

        AppTestSupport.reset();
        // With no settings file the server refuses the app. The fetch is still expected to end and
        // keep the cached sequence.
        AppTestSupport.launch(null);
        assertNull(AdManager.getInstance().finishCallback);
        assertEquals("Facebookaudiencenetwork", AdManager.adPlatformSequence);

        AppTestSupport.reset();
        // start is used instead of launch because launch would start the server again.
        AppTestSupport.stopServer();
        LAOL_StartActivity act = AppTestSupport.start();
        assertEquals("Facebookaudiencenetwork", AdManager.adPlatformSequence);
        ViewGroup startAd = act.findViewById(R.id.ad_container);
        AppTestSupport.waitFor(() -> startAd.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(startAd).contains(AdManager.fbNative1));
    }

    @Test
    public void firstLaunchOfflineShowsInternetAlertWhoseButtonClosesTheApp() throws Exception {
        // With nothing cached and no network, the alert is expected. Its positive button should
        // finish the activity.
        AppTestSupport.setOnline(false);
        LAOL_StartActivity act = AppTestSupport.start();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Alert", shadowOf(alert).getTitle());
        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void needInternetWhileOfflineStopsTheRequestAndShowsTheAlert() throws Exception {
        // The cached app_needInternet 1 makes the offline launch show the alert without completing
        // the request.
        AppTestSupport.launch(AppTestSupport.settings("app_needInternet", 1));
        AppTestSupport.reset();
        AppTestSupport.setOnline(false);
        AppTestSupport.start();
        assertEquals("Internet Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The sleep and idle give any background request time to report. A finishCallback that is
        // still set shows the fetch never ended.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdManager.getInstance().finishCallback);
    }

    @Test
    public void redirectAndUpdateDialogsOpenTheStorePage() throws Exception {
        // The redirect status shows a dialog whose "Install Now" button opens the new package's
        // Play store web page.
        LAOL_StartActivity act = AppTestSupport.launch(AppTestSupport.settings(
                "app_redirectOtherAppStatus", 1, "app_newPackageName", "com.example.newapp"));
        Button install = ShadowDialog.getLatestDialog().findViewById(R.id.update);
        assertEquals("Install Now", install.getText().toString());
        install.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newapp",
                shadowOf(act).getNextStartedActivity().getDataString());

        AppTestSupport.reset();
        // The test expects the version list "3,1" to trigger the update dialog. Below, "3" alone
        // must not trigger it.
        act = AppTestSupport.launch(AppTestSupport.settings("app_updateAppDialogStatus", 1, "app_versionCode", "3,1"));
        Button update = ShadowDialog.getLatestDialog().findViewById(R.id.update);
        assertEquals("Update Now", update.getText().toString());
        update.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + AppTestSupport.PACKAGE,
                shadowOf(act).getNextStartedActivity().getDataString());

        AppTestSupport.reset();
        // The newest dialog is recorded before this launch, so an unchanged value means no dialog
        // was shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        AppTestSupport.launch(AppTestSupport.settings("app_updateAppDialogStatus", 1, "app_versionCode", "3"));
        assertNull(AdManager.getInstance().finishCallback);
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void appDownloadIsOneOnFirstLaunchThreeAgainTodayTwoOnALaterDay() throws Exception {
        // appDownload is expected to be 1 on the first launch, 3 on a later launch the same day,
        // and 2 once the stored date is some earlier day.
        LAOL_StartActivity act = AppTestSupport.launch(AppTestSupport.shippedSettings());
        assertTrue(AdManager.getInstance().requestUrl.contains("&appDownload=1&"));
        AppTestSupport.reset();
        AppTestSupport.start();
        assertTrue(AdManager.getInstance().requestUrl.contains("&appDownload=3&"));
        // commit writes synchronously, so the next start reads the changed date.
        act.getSharedPreferences(AppTestSupport.PACKAGE, 0).edit().putString("date", "01-Jan-2020").commit();
        AppTestSupport.reset();
        AppTestSupport.start();
        assertTrue(AdManager.getInstance().requestUrl.contains("&appDownload=2&"));
    }
}
