// Stand-in for the AdMob SDK's native ad loader (d_2, chosen here as what the builder's a() returns)
// and its builder (d_2.a_2, name kept as the app calls it): ids starting with "ca-app-pub-" fill.
package c.d.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import c.d.b.c.a.v.b_2;
import c.d.b.c.a.v.g_2;

public class d_2 {

    private final a_2 builder;

    private d_2(a_2 builder) {
        this.builder = builder;
    }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.unitId.startsWith("ca-app-pub-")) {
                builder.adListener.l(new g_2("AdMob native " + builder.unitId));
            } else {
                builder.listener.F(1); // invalid request
            }
        });
    }

    public static class a_2 {

        private final String unitId;
        private g_2.a_2 adListener;
        private c_2 listener;

        public a_2(Context context, String unitId) {
            this.unitId = unitId;
        }

        public void e(g_2.a_2 adListener) {
            this.adListener = adListener;
        }

        public void g(b_2 options) {
        }

        public void f(c_2 listener) {
            this.listener = listener;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
