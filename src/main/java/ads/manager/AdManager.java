/*
 * Fetches a JSON ad configuration from a server, caches it in SharedPreferences and uses it to run
 * banner, native, small native and interstitial ads across several ad SDKs, plus in-app promoted
 * apps. Parsed settings go into static fields and are also copied into "app_" preference keys,
 * which the show methods read back to decide platform order. Each show call builds a queue of
 * platform names from the configured sequence or rotation and tries the head; every load failure
 * or unavailable platform removes the head and tries the next. Interstitial and settings flows end
 * by running one pending AdFinishedCallback once an ad is closed or skipped, or the queue runs
 * out. The instance remembers the last Activity passed in, and the helper methods use it without
 * taking it as an argument.
 */
package ads.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;


import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ohlala.like.video.status.Activity.LAOL_MainActivity;
import com.ohlala.like.video.status.Activity.LAOL_StartActivity;
import com.ohlala.like.video.status.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads remote ad settings and shows banner, native and interstitial ads
 * from several ad networks in the configured order.
 */
public class AdManager {

    /**
     * Shared singleton that getInstance creates on first use. Most state the show methods depend
     * on is static, so values set through any instance are seen by all of them.
     */
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Implemented by callers so they can continue, for example to the next screen, once the ad
     * step is over. The manager holds at most one pending callback at a time, in finishCallback.
     */
    public interface AdFinishedCallback {
        void onFinished();
    }

    /* ==================== ad IDs / platform config from remote ==================== */
    public static int showCount = -1;
    /**
     * These counters start at -1 because each show method adds one before using them, so the first
     * call sees 0. showCount drives the every-N check, alternateShowCount picks the rotating
     * interstitial platform, and smallNativeCount does the same for small natives.
     */
    public static int alternateShowCount = -1;
    public static int smallNativeCount = -1;

    public static String accountName = "";
    public static String privacyPolicyLink = "";
    /**
     * The values below are overwritten from the APP_SETTINGS object of the server response. The
     * int flags are compared against 1 or 0 elsewhere in this class.
     */
    public static int needInternet = 0;
    public static int updateDialogStatus = 0;
    public static String versionCode = "";
    public static int redirectOtherAppStatus = 0;
    public static String newPackageName = "";
    public static int adShowStatus = 1;
    /**
     * 0 uses the platform sequence as given; 1 puts a rotating pick from the alternate list first.
     * The show methods read the copied preference "app_howShowAd", not this field.
     */
    public static int howShowAd = 0;
    /**
     * Comma-separated platform names. They are compared with equals() against "Admob",
     * "Facebookaudiencenetwork", "AppNext", "Softag" and "StartApp", so case and spaces must match
     * exactly.
     */
    public static String adPlatformSequence = "";
    public static String alternateAdShow = "";
    public static int mainClickCount = 0;
    public static int innerClickCount = 0;

    // Ad IDs
    public static String admobAppId = "";
    /**
     * Ad unit IDs filled from the PLACEMENT object. Callers pass them into initAds and the show
     * methods, which skip a platform when the ID they receive is empty.
     */
    public static String admobInterstitial1 = "";
    public static String admobInterstitial2 = "";
    public static String admobInterstitial3 = "";
    public static String admobInterstitial4 = "";
    public static String admobInterstitial5 = "";
    public static String admobBanner1 = "";
    public static String admobNative1 = "";
    public static String admobNative2 = "";

    public static String fbInterstitial1 = "";
    public static String fbInterstitial2 = "";
    public static String fbInterstitial3 = "";
    public static String fbInterstitial4 = "";
    public static String fbInterstitial5 = "";
    public static String fbBanner1 = "";
    public static String fbNativeBanner1 = "";
    public static String fbNative1 = "";
    public static String fbNative2 = "";

    public static String appNextInterstitial1 = "";

    public static String startAppId = "";

    /**
     * Per-platform switches taken from each PLACEMENT entry's ad_showAdStatus. A platform is
     * initialized or dispatched to only while its value is 1. softagStatus starts at 0, so the
     * promoted-app platform stays off until a response sets it.
     */
    public static int admobStatus = 1;
    public static int fbStatus = 1;
    public static int appNextStatus = 1;
    public static int startAppStatus = 1;
    public static int softagStatus = 0;

    /* ==================== runtime state ==================== */
    public static int delaySeconds = 2;
    /**
     * Shared by all three promoted-app displays. pickMoreApp takes it modulo the list size, and
     * each successful display adds one, so interstitial, large and small displays advance the same
     * rotation.
     */
    public static int rotationIndex = 0;
    /**
     * Kept apart from the interstitial counter, so each ad type rotates on its own. showNativeAds
     * and showNativeAdsAt both advance nativeCounter.
     */
    public static int bannerCounter = -1;
    public static int nativeCounter = -1;

    /**
     * Pending callback of the current interstitial or settings flow. A new flow overwrites it, and
     * runFinishCallback sets it to null, so it runs at most once.
     */
    public AdFinishedCallback finishCallback;
    /**
     * Last Activity handed to any public entry point. Dialogs, SDK objects and store intents are
     * built on it, so an entry point must set it before the dispatch or load helpers run.
     */
    public Activity activity;
    public Dialog progressDialog;
    public Dialog softagDialog;
    /**
     * Both public interstitial wrappers pass false. When it is true, an exhausted queue runs the
     * callback only while the device is offline.
     */
    public boolean closeWhenOffline;
    /**
     * Guards the first-run no-internet dialog in fetchSettings. It starts true and is not changed
     * anywhere in this class.
     */
    public boolean firstLaunch = true;

    /**
     * IDs supplied by the latest banner, native and small native calls. The platform loaders read
     * them later through these fields, not through parameters.
     */
    public String admobBannerId;
    public String fbBannerId;
    public String admobNativeId;
    public String fbNativeId;
    public String admobBannerSecondId;
    public String fbNativeBannerId;

    /**
     * Preferences file named after the package. It is shared statically and created by whichever
     * entry point runs first, which also restores the cached settings at that moment.
     */
    public static SharedPreferences prefs;
    /**
     * Kept between shows. Each close listener starts a new load, so the next
     * showInterstitialPlatform can find an ad already loaded.
     */
    public Interstitial appNextInterstitial;
    public InterstitialAd fbInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Promoted apps whose app_adMarketing is 1. pickMoreApp fills it once and reuses it
     * afterwards.
     */
    public List<MoreAppItem> moreApps = new ArrayList<>();
    /**
     * Platform names still to try for each ad type. Index 0 is the one being loaded now, and the
     * showNext helpers remove it when it fails.
     */
    public ArrayList<String> bannerQueue = new ArrayList<>();
    public ArrayList<String> nativeQueue = new ArrayList<>();
    public ArrayList<String> interstitialQueue = new ArrayList<>();
    public ArrayList<String> smallNativeQueue = new ArrayList<>();

    public String logTag = "facebooktag";
    /**
     * Built by fetchSettings from the base URL plus query parameters, and reused for the request.
     */
    public String requestUrl = "";

    /* ==================== initialize ad SDKs ==================== */

    public final void initAdSdks() {
        // Starts only the SDKs whose status flag is 1. It runs after settings are applied, so the
        // flags reflect the latest response or cache; before any response every status flag except
        // softagStatus is 1.
        if (admobStatus == 1) {
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            MobileAds.initialize(activity, admobAppId);
        }

        if (fbStatus == 1) {
            AudienceNetworkAds.initialize(activity);
            AdSettings.addTestDevice("");
        }

        if (appNextStatus == 1) {
            Appnext.init(activity);
        }

        // StartApp also needs an app ID, which only comes from the response, so before that this
        // SDK is not started.
        if (startAppStatus == 1 && !startAppId.isEmpty()) {
            StartAppSDK.init(activity, startAppId, false);
        }
    }

    // Notifies the pending callback once and clears it.
    public void runFinishCallback() {
        // Clearing after the call lets several close and dismiss listeners call this method
        // without running the caller's callback twice.
        if (finishCallback != null) {
            finishCallback.onFinished();
            finishCallback = null;
        }
    }

    /* ==================== interstitial loading ==================== */

    public final void loadAdmobInterstitial(Activity act, String id) {
        // Replaces any previous AdMob interstitial object. The listener is attached after loadAd
        // is called; on close it reloads and then runs the pending callback, which is how a shown
        // AdMob interstitial hands control back to the caller.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(act);
        admobInterstitial.setAdUnitId(id);
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reload so next show has a fresh ad immediately
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                // The callback runs only when the ad is closed, not when it opens, so the caller
                // resumes after the user has left the ad.
                runFinishCallback();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is not retried here. showInterstitialPlatform starts a new load
                // when it later finds the ad not ready.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // ad loaded — nothing to do here
            }
        });
    }

    public final void loadAppNextInterstitial(Activity act, String id) {
        InterstitialConfig config = new InterstitialConfig();
        // Lets the system back button close the ad.
        config.backButtonCanClose = true;
        config.creativeType = "managed";
        config.orientation = "automatic";

        // Replaces any previous AppNext interstitial; the callbacks are set after loadAd() is
        // called.
        appNextInterstitial = new Interstitial(act, id, config);
        appNextInterstitial.loadAd();

        appNextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
            }
        });

        appNextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
            }
        });

        appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Same pattern as the AdMob listener: reload for the next show, then finish the
                // caller's flow.
                appNextInterstitial.loadAd();
                runFinishCallback();
            }
        });

        appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });
    }

    public final void loadFbInterstitial(Activity act, String id) {
        // The listener is passed in through the load config rather than set on the ad. On dismiss
        // the ad reloads with a plain loadAd() call and then runs the pending callback.
        fbInterstitial = new InterstitialAd(act, id);

        AbstractAdListener adListener = new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                super.onError(ad, error);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                fbInterstitial.loadAd();
                runFinishCallback();
            }
        };

        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /* ==================== interstitial preload ==================== */

    public void initAds(Activity act, String admobId, String fbId, String appNextId) {
        // Preloads interstitials for every enabled platform with a non-empty ID, so later show
        // calls can display at once. When prefs is still null the cache is restored first, so
        // status flags from the last response apply even before fetchSettings runs in this
        // session.
        this.activity = act;

        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String cached = prefs.getString("response", "");
            if (!cached.isEmpty()) {
                loadCachedSettings();
            }
        }

        // Offline, or with ads switched off, nothing is preloaded. A later show then finds no ad
        // object and moves down the queue to other platforms.
        if (!isNetworkAvailable(act)) return;
        if (adShowStatus == 0) return;

        if (admobStatus == 1 && !admobId.isEmpty()) {
            loadAdmobInterstitial(act, admobId);
        }
        if (fbStatus == 1 && !fbId.isEmpty()) {
            loadFbInterstitial(act, fbId);
        }
        if (appNextStatus == 1 && !appNextId.isEmpty()) {
            loadAppNextInterstitial(act, appNextId);
        }
    }

    /* ==================== interstitial show ==================== */

    public void showInterstitial(Activity act, AdFinishedCallback callback) {
        // Shows on every call: an everyCount of 0 skips the frequency check.
        showInterstitialInternal(act, callback, false, 0);
    }

    public void showInterstitialEvery(Activity act, AdFinishedCallback callback, int everyCount) {
        // Shows only on every everyCount-th call. The count is the static showCount, shared with
        // showInterstitial, so calls from both wrappers add to it.
        showInterstitialInternal(act, callback, false, everyCount);
    }

    public void showInterstitialInternal(Activity act, AdFinishedCallback callback,
                                         boolean requireInternet, int everyCount) {
        // A callback still pending from an earlier flow is replaced here and never runs.
        finishCallback = callback;
        this.activity = act;
        this.closeWhenOffline = requireInternet;

        getInstance();

        // Restores cached settings on a cold start, so the status flags and copied preferences are
        // in place before they are read below.
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String cached = prefs.getString("response", "");
            if (!cached.isEmpty()) {
                loadCachedSettings();
            }
        }

        // Incremented before any early return, so calls made offline or with ads off still count
        // toward the frequency check.
        showCount++;

        // Each early exit runs the callback at once, so the caller never waits on an ad that
        // cannot be shown.
        if (!isNetworkAvailable(act)) {
            if (finishCallback != null) {
                finishCallback.onFinished();
                finishCallback = null;
            }
            return;
        }

        if (adShowStatus == 0) {
            if (finishCallback != null) {
                finishCallback.onFinished();
                finishCallback = null;
            }
            return;
        }

        // Example with everyCount 3: over four calls showCount becomes 0, 1, 2, 3. Calls at 0 and
        // 3 leave remainder 0 and go on to show, while 1 and 2 finish at once.
        if (everyCount != 0 && showCount % everyCount != 0) {
            if (finishCallback != null) {
                finishCallback.onFinished();
                finishCallback = null;
            }
            return;
        }

        // Counted only for calls that pass the frequency check, so the rotation advances once per
        // attempted display.
        alternateShowCount = alternateShowCount + 1;
        // Order comes from the copied preferences rather than the static fields, so the last
        // applied response decides it.
        int mode = prefs.getInt("app_howShowAd", 0);
        String platformSeq = prefs.getString("app_adPlatformSequence", "");
        String altAdShow = prefs.getString("app_alernateAdShow", "");

        // A new queue for each call discards anything left over from an earlier flow.
        interstitialQueue = new ArrayList<>();

        // Mode 0: the queue is the platform sequence in its given order, for example [Admob,
        // Facebookaudiencenetwork, StartApp].
        if (mode == 0 && !platformSeq.isEmpty()) {
            String[] platforms = platformSeq.split(",");
            for (int i = 0; i < platforms.length; i++) {
                interstitialQueue.add(platforms[i]);
            }
        } else if (mode == 1 && !altAdShow.isEmpty()) {
            // Mode 1: the entry of the alternate list whose index equals the counter modulo the
            // list length goes first. With alternates "Admob,StartApp", count 0 picks Admob and
            // count 1 picks StartApp.
            String[] altPlatforms = altAdShow.split(",");
            for (int i = 0; i <= 10; i++) {
                if (alternateShowCount % altPlatforms.length == i) {
                    interstitialQueue.add(altPlatforms[i]);
                }
            }
            // The main sequence is appended after the pick, skipping entries equal to it. Count 1
            // with main "Facebookaudiencenetwork,Admob,StartApp" gives [StartApp,
            // Facebookaudiencenetwork, Admob].
            String[] mainPlatforms = platformSeq.split(",");
            for (int i = 0; i < mainPlatforms.length; i++) {
                if (interstitialQueue.size() != 0 &&
                        !interstitialQueue.get(0).equals(mainPlatforms[i])) {
                    interstitialQueue.add(mainPlatforms[i]);
                }
            }
        } else {
            // An unknown mode or an empty list finishes the flow at once; the queue stays empty,
            // so nothing is dispatched below.
            if (finishCallback != null) {
                finishCallback.onFinished();
                finishCallback = null;
            }
        }

        if (interstitialQueue.size() != 0) {
            // Only the head is dispatched here. Later entries are reached through
            // showNextInterstitial when the head cannot show.
            showInterstitialPlatform(interstitialQueue.get(0));
        }
    }

    /* ==================== settings fetch from the server ==================== */

    public void fetchSettings(Activity act, AdFinishedCallback callback) {
        // Refreshes settings from the server. Through applyRemoteSettings the flow ends either on
        // a blocking install or update dialog, or with SDK initialization and the callback.
        finishCallback = callback;
        this.activity = act;
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        // Today's date as day-month-year text, compared with the saved one to tell a new day from
        // a repeat launch.
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String todayStr = sdf.format(today);

        String firstTime = prefs.getString("firsttime", "true");
        String savedDate = prefs.getString("date", "");
        SharedPreferences.Editor editor = prefs.edit();
        int downloadType;

        // downloadType tells the server the launch kind: 1 for the first run ever, 2 for the first
        // fetch on a new day, 3 for a repeat on the same day.
        if (firstTime.equals("true")) {
            editor.putString("date", todayStr);
            editor.putString("firsttime", "false");
            downloadType = 1;
            // This return comes before editor.commit(), so the first-run flag and date are not
            // saved and the next launch is treated as the first again.
            if (firstLaunch && !isNetworkAvailable(act)) {
                showNoInternetDialog(act);
                return;
            }
        } else if (!savedDate.equals(todayStr)) {
            editor.putString("date", todayStr);
            downloadType = 2;
        } else {
            downloadType = 3;
        }

        // commit() writes synchronously, so the new date is stored before the request is sent.
        editor.commit();

        // If building the base URL throws, requestUrl keeps its previous value (empty on first
        // use) and the query string is appended to that.
        try {
            requestUrl = UrlBuilder.getBaseUrl(act, "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        requestUrl = requestUrl + "?packageName=" + act.getPackageName();
        // If getApiKey returns null, string concatenation adds the text "null" as the key.
        requestUrl = requestUrl + "&apikey=" + getApiKey(act);
        requestUrl = requestUrl + "&appDownload=" + downloadType;
        requestUrl = requestUrl + "&debug=false";

        // Uses needInternet from the previously applied response. When it is required and the
        // device is offline, the dialog closes the Activity and no request or callback follows.
        if (!checkNeedInternet(act)) return;

        // A POST with no body: all parameters travel in the URL query string.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST, requestUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a response with STATUS true replaces the cache. getBoolean
                            // throws if STATUS is missing, and that is caught and logged.
                            if (response.getBoolean("STATUS")) {
                                SharedPreferences.Editor prefEditor = prefs.edit();
                                prefEditor.putString("response", response.toString());
                                prefEditor.commit();
                            } else {
                                Log.e("statuss", "Pass Wrong Data");
                            }
                        } catch (Exception e) {
                            Log.e("", "" + e.getMessage());
                        }
                        // Runs whether or not the cache was replaced, so a rejected response falls
                        // back to the last cached one.
                        applyRemoteSettings();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure also applies whatever is cached, so the app can
                        // continue on the previous settings.
                        applyRemoteSettings();
                        Log.e("Volley Fail : ", "" + error.getMessage());
                    }
                }
        );

        // A new Volley request queue is created on each call.
        Volley.newRequestQueue(act).add(jsonRequest);
    }

    /**
     * Builds the apikey parameter from the signing certificate of the named package: the SHA
     * digest of the signature bytes, Base64 without line breaks.
     */
    public final String getApiKey(Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager()
                    .getPackageInfo("com.ohlala.like.video.status", PackageManager.GET_SIGNATURES);
            Signature[] sigs = pi.signatures;
            // Returns inside the loop, so only the first signature is ever hashed.
            if (sigs.length > 0) {
                for (Signature sig : sigs) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(sig.toByteArray());
                    String hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                    // '+' becomes '*' because a raw '+' in a query string is commonly decoded as a
                    // space.
                    return hash.replace("+", "*");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
        }
        // Reached when the package is not found, the hash fails, or there are no signatures.
        return null;
    }

    /**
     * Reads the promoted-app list from the cached response. It returns an empty list when nothing
     * is cached or the MORE_APP array is missing.
     */
    public List<MoreAppItem> loadMoreApps(Activity act) {
        List<MoreAppItem> items = new ArrayList<>();

        if (prefs == null) {
            prefs = act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE);
        }

        String cached = prefs.getString("response", "");
        if (!cached.isEmpty()) {
            try {
                JSONObject json = new JSONObject(cached);
                JSONArray arr = json.getJSONArray("MORE_APP");
                // A missing key or wrong type in any entry throws and ends the loop, but keeps the
                // items parsed before it.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String appName = item.getString("app_name");
                    String appLogo = item.getString("app_logo");
                    String appPackage = item.getString("app_packageName");
                    String appBanner = item.getString("app_banner");
                    String appShortDesc = item.getString("app_shortDecription");
                    String appFullDesc = item.getString("app_fullDecription");
                    int enableAd = item.getInt("app_adMarketing");

                    MoreAppItem moreApp = new MoreAppItem();
                    moreApp.setAppName(appName);
                    moreApp.setAppLogo(appLogo);
                    moreApp.setPackageName(appPackage);
                    moreApp.setAppBanner(appBanner);
                    moreApp.setShortDescription(appShortDesc);
                    moreApp.setFullDescription(appFullDesc);
                    moreApp.setAdMarketing(enableAd);

                    items.add(moreApp);
                }
            } catch (Exception e) {
                Log.e("moreapp", e.getMessage());
            }
        }

        return items;
    }

    /* ==================== apply settings ==================== */

    public final void applyRemoteSettings() {
        // Applies the cached response (new or old) to the static fields, copies the app settings
        // into preferences, then picks one ending: redirect dialog, update dialog, or SDK start
        // plus callback.
        String response = prefs.getString("response", "");

        if (!response.isEmpty()) {
            try {
                JSONObject root = new JSONObject(response);

                // getString and getInt throw on a missing key, so one absent field stops parsing;
                // fields assigned before it keep their new values, and later ones keep their old
                // values.
                JSONObject settings = root.getJSONObject("APP_SETTINGS");
                accountName = settings.getString("app_accountName");
                privacyPolicyLink = settings.getString("app_privacyPolicyLink");
                needInternet = settings.getInt("app_needInternet");
                updateDialogStatus = settings.getInt("app_updateAppDialogStatus");
                versionCode = settings.getString("app_versionCode");
                redirectOtherAppStatus = settings.getInt("app_redirectOtherAppStatus");
                newPackageName = settings.getString("app_newPackageName");
                int needDialogBeforeShow = settings.getInt("app_dialogBeforeAdShow");
                adShowStatus = settings.getInt("app_adShowStatus");
                howShowAd = settings.getInt("app_howShowAd");
                adPlatformSequence = settings.getString("app_adPlatformSequence");
                alternateAdShow = settings.getString("app_alernateAdShow");
                mainClickCount = settings.getInt("app_mainClickCntSwAd");
                innerClickCount = settings.getInt("app_innerClickCntSwAd");

                // The show methods and the dialog checks read these copied keys rather than the
                // static fields.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("app_accountName", accountName);
                editor.putString("app_privacyPolicyLink", privacyPolicyLink);
                editor.putInt("app_needInternet", needInternet);
                editor.putInt("app_updateAppDialogStatus", updateDialogStatus);
                editor.putString("app_versionCode", versionCode);
                editor.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                editor.putString("app_newPackageName", newPackageName);
                editor.putInt("app_dialogBeforeAdShow", needDialogBeforeShow);
                editor.putInt("app_adShowStatus", adShowStatus);
                editor.putInt("app_howShowAd", howShowAd);
                editor.putString("app_adPlatformSequence", adPlatformSequence);
                editor.putString("app_alernateAdShow", alternateAdShow);
                editor.putInt("app_mainClickCntSwAd", mainClickCount);
                editor.putInt("app_innerClickCntSwAd", innerClickCount);
                editor.commit();

                // Ad unit IDs and status flags for each platform come from the PLACEMENT object,
                // one sub-object per platform name.
                JSONObject placement = root.getJSONObject("PLACEMENT");
                JSONObject admob = placement.getJSONObject("Admob");
                admobStatus = admob.getInt("ad_showAdStatus");
                admobAppId = admob.getString("AppID");
                admobBanner1 = admob.getString("Banner1");
                admobInterstitial1 = admob.getString("Interstitial1");
                admobInterstitial2 = admob.getString("Interstitial2");
                admobInterstitial3 = admob.getString("Interstitial3");
                admobInterstitial4 = admob.getString("Interstitial4");
                admobInterstitial5 = admob.getString("Interstitial5");
                admobNative1 = admob.getString("Native1");
                admobNative2 = admob.getString("Native2");
                admob.getString("RewardedVideo1");

                JSONObject fb = placement.getJSONObject("Facebookaudiencenetwork");
                fbStatus = fb.getInt("ad_showAdStatus");
                fbBanner1 = fb.getString("Banner1");
                fbNativeBanner1 = fb.getString("NativeBanner1");
                fbInterstitial1 = fb.getString("Interstitial1");
                fbInterstitial2 = fb.getString("Interstitial2");
                fbInterstitial3 = fb.getString("Interstitial3");
                fbInterstitial4 = fb.getString("Interstitial4");
                fbInterstitial5 = fb.getString("Interstitial5");
                fbNative1 = fb.getString("Native1");
                fbNative2 = fb.getString("Native2");
                fb.getString("RewardedVideo1");

                JSONObject startApp = placement.getJSONObject("StartApp");
                startAppStatus = startApp.getInt("ad_showAdStatus");
                startAppId = startApp.getString("AppID");

                JSONObject appNext = placement.getJSONObject("AppNext");
                appNextStatus = appNext.getInt("ad_showAdStatus");
                appNextInterstitial1 = appNext.getString("Interstitial1");

                // An empty Banner5 selects banner mode ("0") for the two activities, with IDs from
                // Banner2 to Banner4. Any other value selects native mode ("1"), with IDs from
                // Native2 to Native4. The values are written straight into those activities'
                // static fields.
                String banner5 = appNext.getString("Banner5");
                if (banner5.equals("")) {
                    LAOL_StartActivity.adMode = "0";  // banner mode: use banner IDs
                    LAOL_StartActivity.adUnitId = appNext.getString("Banner2");
                    LAOL_MainActivity.firstAdUnitId = appNext.getString("Banner3");
                    LAOL_MainActivity.secondAdUnitId = appNext.getString("Banner4");
                } else {
                    LAOL_StartActivity.adMode = "1";  // native mode: use native IDs
                    LAOL_StartActivity.adUnitId = appNext.getString("Native2");
                    LAOL_MainActivity.firstAdUnitId = appNext.getString("Native3");
                    LAOL_MainActivity.secondAdUnitId = appNext.getString("Native4");
                }

                JSONObject softag = placement.getJSONObject("Softag");
                // Switches the promoted-app platform, which the dispatch methods match by the name
                // "Softag".
                softagStatus = softag.getInt("ad_showAdStatus");

            } catch (Exception e2) {
                Log.e("eeee", e2.getMessage());
            }
        }

        // Only one ending runs. When a dialog is shown the callback is not run and SDKs are not
        // started here, so the caller's flow stays on that dialog.
        if (redirectOtherAppStatus == 1) {
            // Reads the copied preference; when parsing succeeded it matches newPackageName.
            String targetPackage = prefs.getString("app_newPackageName", "");
            showInstallDialog(targetPackage);
        } else if (updateDialogStatus == 1 && shouldShowUpdateDialog()) {
            // The update dialog points at this app's own package, which switches the dialog to its
            // "Update" text.
            showInstallDialog(activity.getPackageName());
        } else {
            initAdSdks();
            if (finishCallback != null) {
                finishCallback.onFinished();
                finishCallback = null;
            }
        }
    }

    public final void loadCachedSettings() {
        // Restores the same fields from the cache without network, dialogs or callback, then
        // starts the SDKs. The Softag entry is not read here, so softagStatus keeps its current
        // value on this path.
        String response = prefs.getString("response", "");

        if (!response.isEmpty()) {
            try {
                JSONObject root = new JSONObject(response);

                JSONObject settings = root.getJSONObject("APP_SETTINGS");
                accountName = settings.getString("app_accountName");
                privacyPolicyLink = settings.getString("app_privacyPolicyLink");
                needInternet = settings.getInt("app_needInternet");
                updateDialogStatus = settings.getInt("app_updateAppDialogStatus");
                versionCode = settings.getString("app_versionCode");
                redirectOtherAppStatus = settings.getInt("app_redirectOtherAppStatus");
                newPackageName = settings.getString("app_newPackageName");
                int needDialogBeforeShow = settings.getInt("app_dialogBeforeAdShow");
                adShowStatus = settings.getInt("app_adShowStatus");
                howShowAd = settings.getInt("app_howShowAd");
                adPlatformSequence = settings.getString("app_adPlatformSequence");
                alternateAdShow = settings.getString("app_alernateAdShow");
                mainClickCount = settings.getInt("app_mainClickCntSwAd");
                innerClickCount = settings.getInt("app_innerClickCntSwAd");

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("app_accountName", accountName);
                editor.putString("app_privacyPolicyLink", privacyPolicyLink);
                editor.putInt("app_needInternet", needInternet);
                editor.putInt("app_updateAppDialogStatus", updateDialogStatus);
                editor.putString("app_versionCode", versionCode);
                editor.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                editor.putString("app_newPackageName", newPackageName);
                editor.putInt("app_dialogBeforeAdShow", needDialogBeforeShow);
                editor.putInt("app_adShowStatus", adShowStatus);
                editor.putInt("app_howShowAd", howShowAd);
                editor.putString("app_adPlatformSequence", adPlatformSequence);
                editor.putString("app_alernateAdShow", alternateAdShow);
                editor.putInt("app_mainClickCntSwAd", mainClickCount);
                editor.putInt("app_innerClickCntSwAd", innerClickCount);
                editor.commit();

                JSONObject placement = root.getJSONObject("PLACEMENT");
                JSONObject admob = placement.getJSONObject("Admob");
                admobStatus = admob.getInt("ad_showAdStatus");
                admobAppId = admob.getString("AppID");
                admobBanner1 = admob.getString("Banner1");
                admobInterstitial1 = admob.getString("Interstitial1");
                admobInterstitial2 = admob.getString("Interstitial2");
                admobInterstitial3 = admob.getString("Interstitial3");
                admobInterstitial4 = admob.getString("Interstitial4");
                admobInterstitial5 = admob.getString("Interstitial5");
                admobNative1 = admob.getString("Native1");
                admobNative2 = admob.getString("Native2");
                admob.getString("RewardedVideo1");

                JSONObject fb = placement.getJSONObject("Facebookaudiencenetwork");
                fbStatus = fb.getInt("ad_showAdStatus");
                fbBanner1 = fb.getString("Banner1");
                fbNativeBanner1 = fb.getString("NativeBanner1");
                fbInterstitial1 = fb.getString("Interstitial1");
                fbInterstitial2 = fb.getString("Interstitial2");
                fbInterstitial3 = fb.getString("Interstitial3");
                fbInterstitial4 = fb.getString("Interstitial4");
                fbInterstitial5 = fb.getString("Interstitial5");
                fbNative1 = fb.getString("Native1");
                fbNative2 = fb.getString("Native2");
                fb.getString("RewardedVideo1");

                JSONObject startApp = placement.getJSONObject("StartApp");
                startAppStatus = startApp.getInt("ad_showAdStatus");
                startAppId = startApp.getString("AppID");

                JSONObject appNext = placement.getJSONObject("AppNext");
                appNextStatus = appNext.getInt("ad_showAdStatus");
                appNextInterstitial1 = appNext.getString("Interstitial1");

                String banner5 = appNext.getString("Banner5");
                if (banner5.equals("")) {
                    LAOL_StartActivity.adMode = "0";
                    LAOL_StartActivity.adUnitId = appNext.getString("Banner2");
                    LAOL_MainActivity.firstAdUnitId = appNext.getString("Banner3");
                    LAOL_MainActivity.secondAdUnitId = appNext.getString("Banner4");
                } else {
                    LAOL_StartActivity.adMode = "1";
                    LAOL_StartActivity.adUnitId = appNext.getString("Native2");
                    LAOL_MainActivity.firstAdUnitId = appNext.getString("Native3");
                    LAOL_MainActivity.secondAdUnitId = appNext.getString("Native4");
                }

                // Inside the try, so a parse failure above also skips SDK initialization.
                initAdSdks();

            } catch (Exception e1) {
                Log.e("eeee", e1.getMessage());
            }
        }
    }

    /* ==================== dialogs ==================== */

    public static void showNoInternetDialog(final Activity act) {
        // Tapping OK finishes the given Activity. No cancel setting is made, so the dialog can be
        // dismissed in other ways and the Activity then stays open.
        AlertDialog.Builder alert = new AlertDialog.Builder(act);
        alert.setTitle("Internet Alert");
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage("You need to internet connection");
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int which) {
                act.finish();
            }
        });
        alert.show();
    }

    /**
     * Shows a non-cancelable dialog whose button opens the store page for pkgName. Back cannot
     * close it, and the only handler set here is the button's.
     */
    public void showInstallDialog(String pkgName) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LayoutInflater li = activity.getLayoutInflater();
        View content = li.inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(content);
        TextView btnUpdate = content.findViewById(R.id.update);
        TextView titleText = content.findViewById(R.id.txt_title);
        TextView descText = content.findViewById(R.id.txt_decription);

        // Text depends on the target: this app's own package means an update, any other package
        // means installing that app.
        if (activity.getPackageName().equals(pkgName)) {
            btnUpdate.setText("Update Now");
            titleText.setText("Update our new app now and enjoy");
            descText.setText("");
            descText.setVisibility(View.GONE);
        } else {
            btnUpdate.setText("Install Now");
            titleText.setText("Install our new app now and enjoy");
            descText.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Opens the https store page directly; if no activity can handle it, the tap
                    // does nothing.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        // On Lollipop and later the dialog is created before show().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        // Makes the dialog full width with a transparent window background, so only the inflated
        // layout is visible.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Tries the store app's market: URI first and falls back to the web store page when no
     * activity handles it.
     */
    public void openStoreListing(Activity act, String pkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + pkg));
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
            act.startActivity(intent);
        }
    }

    /**
     * True only when the update dialog is enabled and the installed versionCode appears in the
     * comma-separated list. Example: "5,6" with installed code 6 gives true; " 6" with a leading
     * space would not match.
     */
    public final boolean shouldShowUpdateDialog() {
        int status = prefs.getInt("app_updateAppDialogStatus", 0);
        if (status == 1) {
            String codes = prefs.getString("app_versionCode", "");
            String[] codeArray = codes.split(",");
            PackageManager pm = activity.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
                int currentCode = pi.versionCode;
                List<String> codeList = Arrays.asList(codeArray);
                if (codeList.contains("" + currentCode)) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Online means there is an active network and it reports connected.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns false only when the cached settings require internet and the device is offline; in
     * that case it also shows the dialog that closes the Activity.
     */
    public final boolean checkNeedInternet(Activity act) {
        if (prefs.getInt("app_needInternet", 0) == 1) {
            if (isNetworkAvailable(act)) {
                return true;
            } else {
                showNoInternetDialog(act);
                return false;
            }
        }
        return true;
    }

    /* ==================== interstitial dispatch ==================== */

    public final void showInterstitialPlatform(String platform) {
        // Tries one platform for the current interstitial flow. A ready ad is shown and the flow
        // ends when it closes; anything else moves on through showNextInterstitial.
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String cached = prefs.getString("response", "");
            if (!cached.isEmpty()) {
                loadCachedSettings();
            }
        }

        // When 1, a progress dialog is shown for delaySeconds before AdMob and Facebook
        // interstitials.
        int dialogBeforeShow = prefs.getInt("app_dialogBeforeAdShow", 0);

        // A new progress dialog is built on each call but shown only on the delayed path.
        progressDialog = new Dialog(activity);
        View progressView = LayoutInflater.from(activity)
                .inflate(R.layout.ad_progress_dialog, null);
        progressDialog.setContentView(progressView);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // AdMob: a loaded ad is shown, optionally after the delay. A not-ready ad starts a reload
        // and the queue moves on at once.
        if (platform.equals("Admob") && admobStatus == 1) {
            if (admobInterstitial != null) {
                if (admobInterstitial.isLoaded()) {
                    if (dialogBeforeShow == 1 && !activity.isFinishing()) {
                        progressDialog.show();
                        // With delaySeconds 2 the timer runs for 2000 ms; onTick does nothing, and
                        // onFinish closes the dialog and shows the ad.
                        new CountDownTimer(delaySeconds * 1000, 10) {
                            @Override
                            public void onFinish() {
                                progressDialog.dismiss();
                                admobInterstitial.show();
                            }

                            @Override
                            public void onTick(long ms) {
                            }
                        }.start();
                    } else {
                        admobInterstitial.show();
                    }
                } else {
                    admobInterstitial.loadAd(new AdRequest.Builder().build());
                    showNextInterstitial();
                }
                // This return runs only when the AdMob object exists. With a null object, control
                // falls to the final else below and moves down the queue.
                return;
            }
        }

        if (platform.equals("Facebookaudiencenetwork") && fbStatus == 1) {
            if (fbInterstitial != null) {
                // Facebook also needs the Activity to be alive to show. Otherwise it reloads and
                // moves on, as for a not-ready ad.
                if (fbInterstitial.isAdLoaded() && !activity.isFinishing()) {
                    if (dialogBeforeShow == 1) {
                        progressDialog.show();
                        new CountDownTimer(delaySeconds * 1000, 10) {
                            @Override
                            public void onFinish() {
                                progressDialog.dismiss();
                                fbInterstitial.show();
                            }

                            @Override
                            public void onTick(long ms) {
                            }
                        }.start();
                    } else {
                        fbInterstitial.show();
                    }
                } else {
                    fbInterstitial.loadAd();
                    showNextInterstitial();
                }
                return;
            }
        }

        // AppNext shows without the progress delay.
        if (platform.equals("AppNext") && appNextStatus == 1) {
            if (appNextInterstitial != null) {
                if (appNextInterstitial.isAdLoaded()) {
                    appNextInterstitial.showAd();
                } else {
                    appNextInterstitial.loadAd();
                    showNextInterstitial();
                }
                return;
            }
        }

        // The promoted-app interstitial ends the flow through its dialog's dismiss listener.
        if (platform.equals("Softag") && softagStatus == 1) {
            showSoftagInterstitial(activity);
        } else if (platform.equals("StartApp") && startAppStatus == 1) {
            // A new StartApp ad object for each attempt. Hiding it ends the flow, and failing to
            // display moves down the queue.
            StartAppAd startAppAd = new StartAppAd(activity);
            AdDisplayListener listener = new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad arg0) {
                    runFinishCallback();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad arg0) {
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad arg0) {
                    showNextInterstitial();
                }
            };
            startAppAd.showAd(listener);
        } else {
            // Reached for unknown names, disabled platforms, and AdMob, Facebook or AppNext when
            // their ad object is null.
            showNextInterstitial();
        }
    }

    /**
     * Removes the failed head and tries the next platform. When nothing is left it runs the
     * callback; with closeWhenOffline true that happens only while offline.
     */
    public final void showNextInterstitial() {
        if (interstitialQueue.size() != 0) {
            interstitialQueue.remove(0);
            if (interstitialQueue.size() != 0) {
                showInterstitialPlatform(interstitialQueue.get(0));
            } else if (!closeWhenOffline || !isNetworkAvailable(activity)) {
                runFinishCallback();
            }
        } else if (!closeWhenOffline || !isNetworkAvailable(activity)) {
            runFinishCallback();
        }
    }

    /* ==================== banner ==================== */

    public void showBannerAds(Activity act, ViewGroup container, String admobId, String fbId) {
        // Builds the banner queue like the interstitial one, using bannerCounter for rotation, and
        // loads the head into the container.
        this.activity = act;
        admobBannerId = admobId;
        fbBannerId = fbId;

        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String cached = prefs.getString("response", "");
            if (!cached.isEmpty()) {
                loadCachedSettings();
            }
        }

        // Banner flows have no callback, so these early returns just leave the container as it is.
        if (!isNetworkAvailable(act)) return;
        if (adShowStatus == 0) return;

        // Advanced only for calls that get past the checks above.
        bannerCounter = bannerCounter + 1;
        int mode = prefs.getInt("app_howShowAd", 0);
        String platformSeq = prefs.getString("app_adPlatformSequence", "");
        String altAdShow = prefs.getString("app_alernateAdShow", "");

        bannerQueue = new ArrayList<>();

        // Unlike the interstitial flow, an unknown mode or an empty list just leaves the queue
        // empty and nothing is loaded.
        if (mode == 0) {
            if (!platformSeq.isEmpty()) {
                String[] platforms = platformSeq.split(",");
                for (int i = 0; i < platforms.length; i++) {
                    bannerQueue.add(platforms[i]);
                }
            }
        } else if (mode == 1) {
            if (!altAdShow.isEmpty()) {
                String[] altPlatforms = altAdShow.split(",");
                for (int i = 0; i <= 10; i++) {
                    if (bannerCounter % altPlatforms.length == i) {
                        bannerQueue.add(altPlatforms[i]);
                    }
                }
                String[] mainPlatforms = platformSeq.split(",");
                for (int i = 0; i < mainPlatforms.length; i++) {
                    if (bannerQueue.size() != 0 && !bannerQueue.get(0).equals(mainPlatforms[i])) {
                        bannerQueue.add(mainPlatforms[i]);
                    }
                }
            }
        }

        if (bannerQueue.size() != 0) {
            showBannerPlatform(bannerQueue.get(0), container);
        }
    }

    /**
     * Only AdMob and Facebook can serve banners; any other name skips straight to the next entry.
     */
    public void showBannerPlatform(String platform, ViewGroup container) {
        if (platform.equals("Admob") && admobStatus == 1) {
            loadAdmobBanner(container);
        } else if (platform.equals("Facebookaudiencenetwork") && fbStatus == 1) {
            loadFbBanner(container);
        } else {
            showNextBannerQueue(container);
        }
    }

    /**
     * The AdView is added to the container only once it has loaded, so a failed banner never
     * leaves an empty view behind.
     */
    public final void loadAdmobBanner(final ViewGroup container) {
        if (!admobBannerId.isEmpty() && admobStatus != 0) {
            final AdView admobBanner = new AdView(activity);
            admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            admobBanner.setAdUnitId(admobBannerId);
            admobBanner.loadAd(new AdRequest.Builder().build());
            admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Clears the container before trying the next platform.
                    container.removeAllViews();
                    showNextBannerQueue(container);
                }

                @Override
                public void onAdLoaded() {
                    // Replaces whatever the container held with the new banner.
                    container.removeAllViews();
                    container.addView(admobBanner);
                }
            });
        } else {
            showNextBannerQueue(container);
        }
    }

    public final void loadFbBanner(final ViewGroup container) {
        if (!fbBannerId.isEmpty() && fbStatus != 0) {
            final com.facebook.ads.AdView fbBanner =
                    new com.facebook.ads.AdView(activity, fbBannerId, AdSize.BANNER_HEIGHT_50);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Added only after load; errors move to the next platform without clearing the
                    // container.
                    container.removeAllViews();
                    container.addView(fbBanner);
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    showNextBannerQueue(container);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            fbBanner.loadAd(fbBanner.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            showNextBannerQueue(container);
        }
    }

    /**
     * When the last platform fails, the queue empties and the container is left as the failure
     * handlers made it.
     */
    public final void showNextBannerQueue(ViewGroup container) {
        if (bannerQueue.size() != 0) {
            bannerQueue.remove(0);
            if (bannerQueue.size() != 0) {
                showBannerPlatform(bannerQueue.get(0), container);
            }
        }
    }

    /* ==================== native ==================== */

    public void showNativeAds(Activity act, ViewGroup container, String admobId, String fbId) {
        // Same queue building as banners, using nativeCounter; the supported platforms are AdMob,
        // Facebook and the promoted apps.
        this.activity = act;
        admobNativeId = admobId;
        fbNativeId = fbId;

        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String cached = prefs.getString("response", "");
            if (!cached.isEmpty()) {
                loadCachedSettings();
            }
        }

        if (!isNetworkAvailable(act)) return;
        if (adShowStatus == 0) return;

        nativeCounter = nativeCounter + 1;
        int mode = prefs.getInt("app_howShowAd", 0);
        String platformSeq = prefs.getString("app_adPlatformSequence", "");
        String altAdShow = prefs.getString("app_alernateAdShow", "");

        nativeQueue = new ArrayList<>();

        if (mode == 0) {
            if (!platformSeq.isEmpty()) {
                String[] platforms = platformSeq.split(",");
                for (int i = 0; i < platforms.length; i++) {
                    nativeQueue.add(platforms[i]);
                }
            }
        } else if (mode == 1) {
            if (!altAdShow.isEmpty()) {
                String[] altPlatforms = altAdShow.split(",");
                for (int i = 0; i <= 10; i++) {
                    if (nativeCounter % altPlatforms.length == i) {
                        nativeQueue.add(altPlatforms[i]);
                    }
                }
                String[] mainPlatforms = platformSeq.split(",");
                for (int i = 0; i < mainPlatforms.length; i++) {
                    if (nativeQueue.size() != 0 && !nativeQueue.get(0).equals(mainPlatforms[i])) {
                        nativeQueue.add(mainPlatforms[i]);
                    }
                }
            }
        }

        if (nativeQueue.size() != 0) {
            showNativePlatform(nativeQueue.get(0), container);
        }
    }

    /**
     * Same as showNativeAds, but forcedMode replaces the stored "app_howShowAd" value when
     * choosing between the plain sequence and the rotating pick.
     */
    public void showNativeAdsAt(Activity act, ViewGroup container, String admobId, String fbId,
                                int forcedMode) {
        this.activity = act;
        admobNativeId = admobId;
        fbNativeId = fbId;

        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String cached = prefs.getString("response", "");
            if (!cached.isEmpty()) {
                loadCachedSettings();
            }
        }

        if (!isNetworkAvailable(act)) return;
        if (adShowStatus == 0) return;

        // Shares nativeCounter with showNativeAds, so mixed calls advance one rotation.
        nativeCounter = nativeCounter + 1;
        String platformSeq = prefs.getString("app_adPlatformSequence", "");
        String altAdShow = prefs.getString("app_alernateAdShow", "");

        nativeQueue = new ArrayList<>();

        if (forcedMode == 0) {
            if (!platformSeq.isEmpty()) {
                String[] platforms = platformSeq.split(",");
                for (int i = 0; i < platforms.length; i++) {
                    nativeQueue.add(platforms[i]);
                }
            }
        } else if (forcedMode == 1) {
            if (!altAdShow.isEmpty()) {
                String[] altPlatforms = altAdShow.split(",");
                for (int i = 0; i <= 10; i++) {
                    if (nativeCounter % altPlatforms.length == i) {
                        nativeQueue.add(altPlatforms[i]);
                    }
                }
                String[] mainPlatforms = platformSeq.split(",");
                for (int i = 0; i < mainPlatforms.length; i++) {
                    if (nativeQueue.size() != 0 && !nativeQueue.get(0).equals(mainPlatforms[i])) {
                        nativeQueue.add(mainPlatforms[i]);
                    }
                }
            }
        }

        if (nativeQueue.size() != 0) {
            showNativePlatform(nativeQueue.get(0), container);
        }
    }

    /**
     * Each loader calls showNextNativeQueue on failure, which calls back into this method for the
     * next name.
     */
    public final void showNativePlatform(String platform, ViewGroup container) {
        if (platform.equals("Admob") && admobStatus == 1) {
            loadAdmobNative(container);
        } else if (platform.equals("Facebookaudiencenetwork") && fbStatus == 1) {
            loadFbNative(container);
        } else if (platform.equals("Softag") && softagStatus == 1) {
            showSoftagLargeNative(container);
        } else {
            showNextNativeQueue(container);
        }
    }

    public final void loadAdmobNative(final ViewGroup container) {
        // Skips to the next platform when no AdMob native ID was supplied.
        if (!admobNativeId.isEmpty() && admobStatus != 0) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, admobNativeId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    // Renders only on a successful load; failures arrive through the AdListener
                    // below.
                    renderAdmobNative(nativeAd, container);
                }
            });

            // Video in native ads starts muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    // A load failure moves on to the next native platform.
                    showNextNativeQueue(container);
                }
            });

            builder.build().loadAd(new AdRequest.Builder().build());
        } else {
            showNextNativeQueue(container);
        }
    }

    public final void loadFbNative(final ViewGroup container) {
        if (!fbNativeId.isEmpty() && fbStatus != 0) {
            // The final reference lets the listener compare the loaded ad with this instance
            // before rendering.
            final NativeAd fbNativeAd = new NativeAd(activity, fbNativeId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    showNextNativeQueue(container);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                    // Renders only when the callback is for this ad object.
                    if (fbNativeAd != null && fbNativeAd == ad) {
                        renderNativeAd(fbNativeAd, container);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            };
            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            showNextNativeQueue(container);
        }
    }

    /**
     * Same removal pattern as the banner queue; an empty queue leaves the container as it is.
     */
    public final void showNextNativeQueue(ViewGroup container) {
        if (nativeQueue.size() != 0) {
            nativeQueue.remove(0);
            if (nativeQueue.size() != 0) {
                showNativePlatform(nativeQueue.get(0), container);
            }
        }
    }

    /* ==================== small native (native banner) ==================== */

    public void showSmallNativeAds(Activity act, ViewGroup container,
                                   String admobBannerId2, String fbNativeBannerId) {
        // Small native slot: AdMob serves a standard banner using the second ID, Facebook serves a
        // native banner, and the promoted-app platform serves a compact card.
        this.activity = act;
        admobBannerSecondId = admobBannerId2;
        this.fbNativeBannerId = fbNativeBannerId;

        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            String cached = prefs.getString("response", "");
            if (!cached.isEmpty()) {
                loadCachedSettings();
            }
        }

        if (!isNetworkAvailable(act)) return;
        if (adShowStatus == 0) return;

        // smallNativeCount rotates this slot independently of the banner and native slots.
        smallNativeCount = smallNativeCount + 1;
        int mode = prefs.getInt("app_howShowAd", 0);
        String platformSeq = prefs.getString("app_adPlatformSequence", "");
        String altAdShow = prefs.getString("app_alernateAdShow", "");

        smallNativeQueue = new ArrayList<>();

        if (mode == 0) {
            if (!platformSeq.isEmpty()) {
                String[] platforms = platformSeq.split(",");
                for (int i = 0; i < platforms.length; i++) {
                    smallNativeQueue.add(platforms[i]);
                }
            }
        } else if (mode == 1) {
            if (!altAdShow.isEmpty()) {
                String[] altPlatforms = altAdShow.split(",");
                for (int i = 0; i <= 10; i++) {
                    if (smallNativeCount % altPlatforms.length == i) {
                        smallNativeQueue.add(altPlatforms[i]);
                    }
                }
                String[] mainPlatforms = platformSeq.split(",");
                for (int i = 0; i < mainPlatforms.length; i++) {
                    if (smallNativeQueue.size() != 0 &&
                            !smallNativeQueue.get(0).equals(mainPlatforms[i])) {
                        smallNativeQueue.add(mainPlatforms[i]);
                    }
                }
            }
        }

        if (smallNativeQueue.size() != 0) {
            showSmallNativePlatform(smallNativeQueue.get(0), container);
        }
    }

    /**
     * Dispatches one name; failures from each loader come back through showNextSmallNative.
     */
    public void showSmallNativePlatform(String platform, ViewGroup container) {
        if (platform.equals("Admob") && admobStatus == 1) {
            loadAdmobBannerSecond(container);
        } else if (platform.equals("Facebookaudiencenetwork") && fbStatus == 1) {
            loadFbNativeBanner(container);
        } else if (platform.equals("Softag") && softagStatus == 1) {
            showSoftagSmallNative(container);
        } else {
            showNextSmallNative(container);
        }
    }

    /**
     * Same load-then-attach pattern as loadAdmobBanner, but it reports failures to the small
     * native queue.
     */
    public final void loadAdmobBannerSecond(final ViewGroup container) {
        if (!admobBannerSecondId.isEmpty() && admobStatus != 0) {
            final AdView admobAd = new AdView(activity);
            admobAd.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            admobAd.setAdUnitId(admobBannerSecondId);
            admobAd.loadAd(new AdRequest.Builder().build());
            admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    container.removeAllViews();
                    showNextSmallNative(container);
                }

                @Override
                public void onAdLoaded() {
                    container.removeAllViews();
                    container.addView(admobAd);
                }
            });
        } else {
            showNextSmallNative(container);
        }
    }

    /**
     * Showing happens in two steps: onAdLoaded starts the media download, and onMediaDownloaded
     * builds the view.
     */
    public final void loadFbNativeBanner(final ViewGroup container) {
        if (!fbNativeBannerId.isEmpty() && fbStatus != 0) {
            final NativeBannerAd fbNativeBanner = new NativeBannerAd(activity, fbNativeBannerId);
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    showNextSmallNative(container);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Downloads the ad media after load; the view is built only in
                    // onMediaDownloaded below.
                    if (fbNativeBanner != null && fbNativeBanner == ad) {
                        fbNativeBanner.downloadMedia();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Clears the container and makes it visible, because inflateNativeBanner adds
                    // its view without clearing.
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    inflateNativeBanner(fbNativeBanner, container);
                }
            };
            fbNativeBanner.loadAd(fbNativeBanner.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            showNextSmallNative(container);
        }
    }

    /**
     * Moves the small native slot to its next platform, or stops when none are left.
     */
    public final void showNextSmallNative(ViewGroup container) {
        if (smallNativeQueue.size() != 0) {
            smallNativeQueue.remove(0);
            if (smallNativeQueue.size() != 0) {
                showSmallNativePlatform(smallNativeQueue.get(0), container);
            }
        }
    }

    /* ==================== softag custom ads ==================== */

    // Picks the promoted app for the current rotation index.
    public final MoreAppItem pickMoreApp(Activity act) {
        // The marketing-filtered list is built only while the cache is empty, so a load that found
        // no eligible apps is tried again on the next call.
        if (moreApps.size() == 0) {
            List<MoreAppItem> all = loadMoreApps(act);
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAdMarketing() == 1) {
                    moreApps.add(all.get(i));
                }
            }
        }

        MoreAppItem selected = null;
        if (moreApps.size() != 0) {
            // Picks the entry whose index equals rotationIndex modulo the list size. With 3 apps
            // and rotationIndex 4, index 1 is chosen.
            for (int i = 0; i <= moreApps.size(); i++) {
                if (rotationIndex % moreApps.size() == i) {
                    selected = moreApps.get(i);
                }
            }
        }
        return selected;
    }

    /**
     * Shows a promoted app as a full-screen dialog. Closing it runs the pending callback, and a
     * missing app or a finishing Activity moves down the interstitial queue instead.
     */
    public final void showSoftagInterstitial(final Activity act) {
        final MoreAppItem item = pickMoreApp(act);
        if (item == null || act.isFinishing()) {
            showNextInterstitial();
            return;
        }

        // A new dialog for each display, kept in softagDialog so the close button can dismiss it.
        softagDialog = new Dialog(act, R.style.Theme_Dialog);
        softagDialog.setContentView(R.layout.cust_int);

        ImageView iconView = softagDialog.findViewById(R.id.native_ad_icon);
        Glide.with(act).load(item.getAppLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);

        ImageView mediaView = softagDialog.findViewById(R.id.native_ad_media);
        Glide.with(act).load(item.getAppBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(mediaView);

        TextView titleView = softagDialog.findViewById(R.id.native_ad_title);
        titleView.setText(item.getAppName());

        TextView descView = softagDialog.findViewById(R.id.native_ad_social_context);
        descView.setText(item.getDescription());

        // Dismissal from any source ends the interstitial flow.
        softagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                runFinishCallback();
            }
        });

        softagDialog.findViewById(R.id.native_ad_call_to_action)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStoreListing(act, item.getPackageName());
                    }
                });

        softagDialog.findViewById(R.id.ImgClose)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        softagDialog.dismiss();
                    }
                });

        // Advanced just before showing, so the next promoted display picks the following app.
        rotationIndex = rotationIndex + 1;
        softagDialog.show();
    }

    /**
     * Fills the container with a promoted-app card. If the banner image fails to load, the card is
     * removed and the native queue moves on.
     */
    public final void showSoftagLargeNative(final ViewGroup container) {
        final MoreAppItem item = pickMoreApp(activity);
        if (item == null) {
            showNextNativeQueue(container);
            return;
        }

        // Inflated with the container as parent for layout params but not attached; addView below
        // attaches it.
        View nativeView = LayoutInflater.from(activity)
                .inflate(R.layout.cust_large, container, false);

        ImageView mediaView = nativeView.findViewById(com.appnext.R.id.media_view);
        ImageView iconView = nativeView.findViewById(com.appnext.core.R.id.icon);
        TextView titleView = nativeView.findViewById(R.id.primary);
        TextView descView = nativeView.findViewById(R.id.body);

        titleView.setText(item.getAppName());
        descView.setText(item.getDescription());

        nativeView.findViewById(R.id.cta)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStoreListing(activity, item.getPackageName());
                    }
                });

        RequestBuilder<Drawable> request = Glide.with(activity).load(item.getAppBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // On a failed banner image the card is removed and the next native platform is tried;
        // returning false keeps Glide's own failure handling for the target.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                container.removeAllViews();
                showNextNativeQueue(container);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        request.into(mediaView);

        Glide.with(activity).load(item.getAppLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreListing(activity, item.getPackageName());
            }
        });

        // The card is attached before the images finish loading; a later image failure can still
        // remove it.
        container.removeAllViews();
        container.addView(nativeView);
        // Advanced even if the banner image later fails to load.
        rotationIndex = rotationIndex + 1;
    }

    /**
     * Compact promoted-app card for the small native slot. A failed icon load removes it and moves
     * the small native queue on.
     */
    public final void showSoftagSmallNative(final ViewGroup container) {
        final MoreAppItem item = pickMoreApp(activity);
        if (item == null) {
            showNextSmallNative(container);
            return;
        }

        View smallView = LayoutInflater.from(activity)
                .inflate(R.layout.cust_small, container, false);

        ImageView iconView = smallView.findViewById(com.appnext.core.R.id.icon);

        // Here the icon is the image watched for failure, because this layout has no banner image.
        RequestBuilder<Drawable> request = Glide.with(activity).load(item.getAppLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                container.removeAllViews();
                showNextSmallNative(container);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        request.into(iconView);

        TextView titleView = smallView.findViewById(R.id.primary);
        titleView.setText(item.getAppName());

        TextView descView = smallView.findViewById(R.id.secondary);
        descView.setText(item.getDescription());

        smallView.findViewById(R.id.cta)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStoreListing(activity, item.getPackageName());
                    }
                });

        // Replaces the container's contents with the compact card.
        container.removeAllViews();
        container.addView(smallView);
        rotationIndex = rotationIndex + 1;
    }

    /* ==================== render loaded ads ==================== */

    public final void renderNativeAd(NativeAd fbNativeAd, ViewGroup container) {
        // Binds a loaded Facebook native ad into a freshly inflated layout that replaces the
        // container's contents.
        container.setVisibility(ViewGroup.VISIBLE);
        // Releases any earlier view registration before the ad is bound to a new view.
        fbNativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        View nativeView = inflater.inflate(R.layout.ads_native_fb_dark, null);
        container.removeAllViews();
        container.addView(nativeView);

        NativeAdLayout adLayout = nativeView.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = nativeView.findViewById(R.id.ad_choices_container);
        // The ad choices view is built for this ad and layout and placed first in its container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, fbNativeAd, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView iconMedia = nativeView.findViewById(R.id.native_ad_icon);
        TextView title = nativeView.findViewById(R.id.native_ad_title);
        MediaView mediaView = nativeView.findViewById(R.id.native_ad_media);
        TextView social = nativeView.findViewById(R.id.native_ad_social_context);
        TextView body = nativeView.findViewById(R.id.native_ad_body);
        TextView sponsored = nativeView.findViewById(R.id.native_ad_sponsored_label);
        TextView cta = nativeView.findViewById(R.id.native_ad_call_to_action);

        title.setText(fbNativeAd.getAdvertiserName());
        body.setText(fbNativeAd.getAdBodyText());
        social.setText(fbNativeAd.getAdSocialContext());
        // The call-to-action stays in the layout but is hidden when the ad has none, so the layout
        // does not shift.
        cta.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        cta.setText(fbNativeAd.getAdCallToAction());
        sponsored.setText(fbNativeAd.getSponsoredTranslation());

        // Only these views react to clicks; the sponsored label and the media view are not in the
        // list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(body);
        clickableViews.add(cta);
        clickableViews.add(iconMedia);
        clickableViews.add(social);

        // Registration comes last, after every view is filled.
        fbNativeAd.registerViewForInteraction(nativeView, mediaView, iconMedia, clickableViews);
    }

    /**
     * Binds a loaded AdMob native ad. Asset views are assigned to the UnifiedNativeAdView first,
     * then filled, then the ad is attached.
     */
    public final void renderAdmobNative(UnifiedNativeAd nativeAd, ViewGroup container) {
        container.setVisibility(ViewGroup.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View nativeView = inflater.inflate(R.layout.ads_native_admob_dark, null);
        container.removeAllViews();
        container.addView(nativeView);

        UnifiedNativeAdView adView = nativeView.findViewById(R.id.uadview);

        com.google.android.gms.ads.formats.MediaView mediaView =
                adView.findViewById(R.id.ad_media);
        // The views must be assigned first, because the getters below return what was assigned.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets that are null are hidden. Body, call-to-action, stars and advertiser use
        // INVISIBLE, so they keep their space; the icon uses GONE.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attached after every asset view is filled, so the ad is bound to the finished layout.
        adView.setNativeAd(nativeAd);
        nativeAd.getVideoController();
    }

    /**
     * Binds a Facebook native banner. The view is added without clearing the container, so the
     * caller must clear it first, as onMediaDownloaded does.
     */
    public final void inflateNativeBanner(NativeBannerAd fbNativeBanner, ViewGroup container) {
        fbNativeBanner.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        View nativeView = inflater.inflate(R.layout.ads_nb_fb_dark, null);
        // The view is appended, not swapped; earlier children stay unless the caller removed them.
        container.addView(nativeView);

        NativeAdLayout adLayout = nativeView.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = nativeView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, fbNativeBanner, adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView title = nativeView.findViewById(R.id.native_ad_title);
        TextView social = nativeView.findViewById(R.id.native_ad_social_context);
        MediaView mediaView = nativeView.findViewById(R.id.native_icon_view);
        TextView cta = nativeView.findViewById(R.id.b_name);

        cta.setText(fbNativeBanner.getAdCallToAction());
        cta.setVisibility(fbNativeBanner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        title.setText(fbNativeBanner.getAdvertiserName());
        social.setText(fbNativeBanner.getAdBodyText());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(cta);
        clickableViews.add(mediaView);
        clickableViews.add(social);

        // Registers the whole view with the icon MediaView and the listed clickable views once all
        // fields are set.
        fbNativeBanner.registerViewForInteraction(nativeView, mediaView, clickableViews);
    }
}
