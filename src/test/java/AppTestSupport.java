/*
 * Gives every test the same starting point. A local HTTP settings server on port 8765 serves a
 * temporary copy of the shipped data, whose settings file each launch rewrites. There is a
 * snapshot of the static fields of AdManager and both activities, and a switch for Robolectric's
 * emulated network. Helpers run the main looper until a condition holds and gather the texts a
 * view shows. Tests call reset first, build settings with settings(), launch on them, and then
 * waitFor what they expect.
 */
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.manager.AdManager;

import com.ohlala.like.video.status.Activity.LAOL_MainActivity;
import com.ohlala.like.video.status.Activity.LAOL_StartActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The tests' shared set-up: the settings server on data they write, a clean AdManager, the network. */
final class AppTestSupport {

    /**
     * This names both the settings file the server serves and the shared preferences the app uses.
     */
    static final String PACKAGE = "com.ohlala.like.video.status";
    /**
     * The path is relative to the working directory the tests run in.
     */
    static final File SHIPPED = new File("stubs/server/data");
    /**
     * The values are taken when this class loads, before any test has changed them.
     */
    static final Map<Field, Object> INITIAL = new HashMap<>();
    /**
     * The server and its directory are created on first use and shared by later tests until
     * stopServer clears them.
     */
    static File dataDir;
    static HttpServer server;

    static {
        for (Class<?> c : new Class<?>[] {AdManager.class, LAOL_StartActivity.class, LAOL_MainActivity.class}) {
            // getFields returns public fields only, so reset restores public static state alone.
            for (Field f : c.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    try {
                        INITIAL.put(f, f.get(null));
                    } catch (IllegalAccessException e) {
                        // The fields are public, so reading them is not expected to fail. Any
                        // failure ends the run at once.
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /** Puts AdManager and the activities' static state back as the app starts, and goes online. */
    static void reset() throws Exception {
        for (Map.Entry<Field, Object> e : INITIAL.entrySet()) {
            // A null target sets a static field. A restored field points back at the same object
            // it held at load, so changes made inside a mutable object are not undone.
            e.getKey().set(null, e.getValue());
        }
        setOnline(true);
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is what the app reads as being offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    static JSONObject shippedSettings() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(SHIPPED, PACKAGE + ".json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** The shipped settings with these APP_SETTINGS or PLACEMENT entries changed ("AppNext.Banner5"). */
    static JSONObject settings(Object... keysAndValues) throws Exception {
        // Each call reads the file again, so callers get a fresh object they may change freely.
        JSONObject root = shippedSettings();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            // A key with no dot goes into APP_SETTINGS. A key with a dot goes into the PLACEMENT
            // section named before the dot. An odd-length argument list fails at keysAndValues[i +
            // 1], and an unknown section fails with a JSONException.
            int dot = key.indexOf('.');
            JSONObject target = dot < 0 ? root.getJSONObject("APP_SETTINGS")
                    : root.getJSONObject("PLACEMENT").getJSONObject(key.substring(0, dot));
            // For "AppNext.Banner5", dot is 7 and the key is "Banner5" in PLACEMENT.AppNext. For
            // "app_needInternet", dot is -1 and substring(0) keeps the whole key. Values keep
            // their types, so 1 and "1" are written differently.
            target.put(key.substring(dot + 1), keysAndValues[i + 1]);
        }
        return root;
    }

    /** Serves these settings for the app with the shipped images (null: the server refuses the app). */
    static void serve(JSONObject settings) throws Exception {
        // The first call copies every shipped file to a temporary directory and starts the server
        // there. Later calls only rewrite the settings file.
        if (server == null) {
            dataDir = Files.createTempDirectory("settings").toFile();
            for (File f : SHIPPED.listFiles()) {
                Files.copy(f.toPath(), new File(dataDir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            server = SettingsServer.start(8765, dataDir);
        }
        File file = new File(dataDir, PACKAGE + ".json");
        // Deleting first means a null argument leaves no settings file behind.
        file.delete();
        if (settings != null) {
            Files.write(file.toPath(), settings.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void stopServer() {
        if (server != null) {
            // Stops at once with no grace period. Clearing the field lets a later serve start a
            // new server.
            server.stop(0);
            server = null;
        }
    }

    /** Launches the start screen on these settings (see serve). */
    static LAOL_StartActivity launch(JSONObject settings) throws Exception {
        serve(settings);
        return start();
    }

    /** Launches the start screen and waits until the app goes on or shows a dialog. */
    static LAOL_StartActivity start() throws Exception {
        // The newest dialog is recorded so that a dialog created during this launch can be told
        // apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        LAOL_StartActivity act = Robolectric.buildActivity(LAOL_StartActivity.class).setup().get();
        // A null finishCallback is taken as the fetch having ended and the app going on. A new
        // dialog covers the alerts and dialogs that stop it instead.
        waitFor(() -> AdManager.getInstance().finishCallback == null || ShadowDialog.getLatestDialog() != before);
        return act;
    }

    /** Runs the main looper, where the settings, images and ads answer, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time, because background threads such as the
        // HTTP server do not follow the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs every task already due on the main looper. The sleep below gives other
            // threads time to post replies that the next pass will run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which is what ends the loop on timeout.
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The texts a view shows, its own and its children's, joined by " | ". */
    static String texts(View view) {
        // A TextView, including subclasses such as Button, gives its own text and is not searched
        // further.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = texts(group.getChildAt(i));
                if (!t.isEmpty()) {
                    // Empty texts are skipped. For children showing "A", "" and "B", the result is
                    // "A | B".
                    sb.append(sb.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    static String latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An absent or dismissed dialog yields "", so contains checks on it fail.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }
}
