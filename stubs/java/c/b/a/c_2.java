// Replacement for the obfuscated image loader's entry point (c.b.a.c_2): t(activity) gives the
// request manager (this class), q(url) a load request.
package c.b.a;

import android.app.Activity;

public final class c_2 {

    final Activity activity;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    public static c_2 t(Activity activity) {
        return new c_2(activity);
    }

    public i q(String url) {
        return new i(activity, url);
    }
}
