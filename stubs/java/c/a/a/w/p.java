// Stand-in for obfuscated Volley's Volley/RequestQueue (c.a.a.w.p): a(context) gives Volley's queue,
// one per application context; a(request) adds a request to it.
package c.a.a.w;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class p {

    private static p current;

    private final Context context;
    public final RequestQueue queue;

    private p(Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(context);
    }

    public static synchronized p a(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (current == null || current.context != app) {
            if (current != null) {
                current.queue.stop();
            }
            current = new p(app);
        }
        return current;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
