/*
 * Null-tolerant helpers for collections and maps, where null counts as empty and null arguments
 * are skipped. Also formats cents and stores splash banners as JSON in CacheStore under
 * KEY_SPLASH_BANNER.
 */
package com.velleto.util;

import com.velleto.hermes.json.JsonUtil;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CollectionUtil {

    public static final String KEY_SPLASH_BANNER = "SPLASH_BANNER";

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static void clear(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    public static <T> void addAll(Collection<T> target, Collection<? extends T> source) {
        if (target != null && source != null) {
            target.addAll(source);
        }
    }

    /**
     * An amount in cents as money with two decimals: 1950 gives "19.50".
     */
    public static String formatCents(int cents) {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale; 5 cents
        // gives "0.05".
        return String.format(Locale.ENGLISH, "%.2f", cents / 100.0);
    }

    /**
     * Keeps the splash banners as JSON in the cache.
     */
    public static void saveBannerResponse(List<?> banners) {
        // Overwrites any earlier value; Gson serializes a null list as the text "null".
        CacheStore.getInstance().putString2(KEY_SPLASH_BANNER, JsonUtil.getGson().toJson(banners));
    }
}
