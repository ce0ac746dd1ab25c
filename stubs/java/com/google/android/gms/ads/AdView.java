// Stand-in for the AdMob SDK's banner view: ids starting with "ca-app-pub-" fill, showing a text
// that names the unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import c.d.b.c.a.c_2;
import c.d.b.c.a.e_2;
import c.d.b.c.a.f_2;

public class AdView extends FrameLayout {

    private String unitId;
    private c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(f_2 size) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId.startsWith("ca-app-pub-")) {
                TextView text = new TextView(getContext());
                text.setText("AdMob banner " + unitId);
                addView(text);
                listener.R();
            } else {
                listener.F(1); // invalid request
            }
        });
    }
}
