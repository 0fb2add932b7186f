package com.velleto.util;

import android.content.Context;
import android.view.View;

/**
 * Image URLs as the views load them; there is no sizing service, so the URL is only trimmed.
 */
public class ImageUrl {

    public static String getStringIfAttached(View view, String url) {
        return url == null ? null : url.trim();
    }

    public static String getImageUrl(Context context, int width, int height, String url) {
        return url == null ? null : url.trim();
    }
}
