// Stand-in for the AdMob SDK's interstitial ad (obfuscated name kept as the app calls it): ids starting
// with "ca-app-pub-" fill, and a show opens a full-screen dialog naming the unit.
package c.d.b.c.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class j {

    private final Context context;
    private String unitId;
    private c_2 listener;
    private boolean loaded;

    public j(Context context) {
        this.context = context;
    }

    public void f(String unitId) {
        this.unitId = unitId;
    }

    public void d(c_2 listener) {
        this.listener = listener;
    }

    public void c(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = unitId.startsWith("ca-app-pub-");
            if (loaded) {
                listener.R();
            } else {
                listener.F(1); // invalid request
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("AdMob interstitial " + unitId);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> listener.B());
        dialog.show();
        listener.T();
    }
}
