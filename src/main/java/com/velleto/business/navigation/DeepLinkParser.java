/*
 * Classifies link strings into numeric link types and turns a URI's query string into keys and a
 * Bundle of values. On each call, resolveLinkType refreshes the shared static scheme and host from
 * the app context and then checks the scheme. parseQueryKeys collects the keys, and
 * extractQueryBundle then looks each one up.
 */
package com.velleto.business.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;
import com.velleto.util.Logger;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Utility for resolving link types and parsing deep link URIs.
 */
public class DeepLinkParser {

    public static final int TYPE_URI_SCHEME = 6;
    public static final int TYPE_NATIVE = 7;
    public static final int TYPE_BLANK = 0;
    public static final int TYPE_URI_UN_KNOWN = 2;
    public static final int TYPE_IMG = 8;
    public static final int TYPE_HTTPS = 4;
    public static final int TYPE_HTTP = 5;

    /**
     * Shared by every caller. It is refreshed only when resolveLinkType gets a non-null context;
     * otherwise the last value stays.
     */
    public static String appScheme;
    public static String hostName;

    public static int resolveLinkType(String uri, Context ctx) {
        if (ctx != null) {
            AppContext.getInstance();
            appScheme = AppContext.scheme;
        }
        hostName = AppContext.getInstance().getHost();
        Logger.logError("host::", hostName);
        if (TextUtils.isEmpty(uri)) return TYPE_BLANK;
        Uri parsedUri = null;
        try {
            parsedUri = Uri.parse(uri);
        } catch (Exception e) {
            return TYPE_URI_UN_KNOWN;
        }
        if (parsedUri == null || parsedUri.getScheme() == null) return TYPE_URI_UN_KNOWN;
        String scheme = parsedUri.getScheme();
        // Matches both http and https, so an https link comes back as TYPE_HTTP.
        if (scheme.startsWith("http")) {
            return TYPE_HTTP;
        } else if (scheme.equals("file")) {
            return TYPE_IMG;
        } else if (appScheme.equalsIgnoreCase(parsedUri.getScheme())
                && hostName.equalsIgnoreCase(parsedUri.getHost())) {
            // Reached only when the scheme equals the app scheme and the host equals the
            // configured host, both ignoring case; any other scheme falls to TYPE_NATIVE.
            return TYPE_URI_SCHEME;
        } else {
            return TYPE_NATIVE;
        }
    }

    public static Bundle extractQueryBundle(Uri uri) {
        Bundle bundle = new Bundle();
        Set<String> names = parseQueryKeys(uri);
        for (String name : names) {
            // getQueryParameter returns the first decoded value, so a repeated key keeps its first
            // value.
            String value = uri.getQueryParameter(name);
            bundle.putString(name, value);
        }
        return bundle;
    }

    public static Set<String> parseQueryKeys(Uri uri) {
        String query = uri.getEncodedQuery();
        // A present but empty query still runs the loop once and yields a single empty key.
        if (query == null) return Collections.emptySet();
        Set<String> keys = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = next == -1 ? query.length() : next;
            int separator = query.indexOf('=', start);
            // A key with no '=' before the next '&' ends at the '&'. For example, "a=1&b&a=2"
            // yields keys a and b, and the set drops the repeated a.
            if (separator > end || separator == -1) separator = end;
            String key = query.substring(start, separator);
            keys.add(Uri.decode(key));
            start = end + 1;
        } while (start < query.length());
        return Collections.unmodifiableSet(keys);
    }
}
