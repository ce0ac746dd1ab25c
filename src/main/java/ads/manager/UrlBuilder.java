package ads.manager;

import android.content.Context;

import com.ohlala.like.video.status.R;

/**
 * Builds the settings server's URLs from the string resource settings_url.
 */
public class UrlBuilder {

    public static String getBaseUrl(Context ctx, String path) {
        return ctx.getString(R.string.settings_url) + path;
    }
}
