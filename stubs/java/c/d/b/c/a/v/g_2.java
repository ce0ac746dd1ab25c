// Stand-in for the AdMob SDK's unified native ad (obfuscated name kept as the app calls it): every
// text names the network and unit id. g_2.a_2 is the loaded-ad listener, g_2.h the icon image.
package c.d.b.c.a.v;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import c.d.b.c.a.n;

public class g_2 {

    private final String text;

    public g_2(String text) {
        this.text = text;
    }

    // advertiser
    public String a() {
        return text;
    }

    // body
    public String b() {
        return text;
    }

    // call to action
    public String c() {
        return text;
    }

    // headline
    public String d() {
        return text;
    }

    public h e() {
        return new h();
    }

    public n g() {
        return new n();
    }

    // star rating
    public Double i() {
        return 4.5;
    }

    public void k() {
    }

    public interface a_2 {

        void l(g_2 ad);
    }

    public static class h {

        public Drawable a() {
            return new ColorDrawable(Color.GRAY);
        }
    }
}
