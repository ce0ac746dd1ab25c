// Replacement for the obfuscated image loader's request (c.b.a.i): loads a URL off the main thread,
// then sets the ImageView and tells the listener on the main looper. No cache, sizes or placeholders.
package c.b.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import c.b.a.n.n.q;
import c.b.a.r.e_2;
import c.b.a.r.j.h_2;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class i implements h_2<Drawable> {

    private final Activity activity;
    private final String url;
    private e_2<Drawable> listener;

    i(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    // Disk cache strategy: there is no cache, so it is ignored.
    public i f(c.b.a.n.n.j strategy) {
        return this;
    }

    public i B0(e_2<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    public void z0(ImageView view) {
        Thread t = new Thread(() -> {
            Bitmap bitmap = null;
            String error;
            try {
                URLConnection conn = new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn instanceof HttpURLConnection ? ((HttpURLConnection) conn).getResponseCode() : 200;
                if (code >= 400) {
                    error = "HTTP " + code + " for " + url;
                } else {
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    error = bitmap == null ? "Cannot decode image from " + url : null;
                }
            } catch (Exception e) {
                error = e.toString();
            }
            Bitmap result = bitmap;
            String reason = error;
            new Handler(Looper.getMainLooper()).post(() -> deliver(view, result, reason));
        }, "image-loader");
        t.setDaemon(true);
        t.start();
    }

    private void deliver(ImageView view, Bitmap bitmap, String error) {
        if (activity.isDestroyed()) {
            return;
        }
        if (bitmap == null) {
            if (listener != null) {
                listener.a(new q(error), url, this, true);
            }
            return;
        }
        Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        if (listener == null || !listener.b(drawable, url, this, c.b.a.n.a_2.REMOTE, true)) {
            view.setImageDrawable(drawable);
        }
    }
}
