// Stand-in for obfuscated Volley's JsonObjectRequest (c.a.a.w.l): Volley's own, with c.a.a listeners.
package c.a.a.w;

import c.a.a.p;
import c.a.a.u;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

public class l extends JsonObjectRequest {

    public l(int method, String url, JSONObject body, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, body, response -> listener.a(response),
                errorListener == null ? null : error -> errorListener.a(new u(error)));
    }
}
