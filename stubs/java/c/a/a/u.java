// Stand-in for obfuscated Volley's VolleyError (c.a.a.u): wraps Volley's error, same message.
package c.a.a;

import com.android.volley.VolleyError;

public class u extends Exception {

    public final VolleyError a;

    public u(VolleyError error) {
        super(error.getMessage(), error);
        a = error;
    }
}
