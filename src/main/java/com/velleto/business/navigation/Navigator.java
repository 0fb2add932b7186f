/*
 * Turns link strings and route actions into started activities. open and openWithRequest classify
 * the link with DeepLinkParser. Web links go to the in-app URL route, app-scheme links go to a
 * route derived from the path, and other schemes go to an external view intent. Blank, unparsable
 * and file links return false. The launch helpers build an intent whose action is the route and
 * restrict it to the app's own package. Most launch failures are caught and reported as a false
 * result.
 */
package com.velleto.business.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;

/**
 * Route engine: opens URIs, launches activities, and dispatches
 * navigation intents based on resolved link types.
 */
public class Navigator {

    /**
     * Opens a URI using the route engine.
     */
    public static boolean open(Context ctx, String uri) {
        int linkType = DeepLinkParser.resolveLinkType(uri, ctx);
        switch (linkType) {
            case DeepLinkParser.TYPE_HTTPS:
            case DeepLinkParser.TYPE_HTTP:
                return openInternalScreen(ctx, uri);
            case DeepLinkParser.TYPE_URI_UN_KNOWN:
            case DeepLinkParser.TYPE_BLANK:
                return false;
            case DeepLinkParser.TYPE_URI_SCHEME:
                return openDeepLink(ctx, uri);
            case DeepLinkParser.TYPE_NATIVE:
                return openExternalUrl(uri);
        }
        // Reached for TYPE_IMG, which has no case here, so file links are not opened.
        return false;
    }

    /**
     * Opens a URI for result using the route engine.
     */
    public static boolean openWithRequest(Context ctx, String uri, int requestCode) {
        int linkType = DeepLinkParser.resolveLinkType(uri, ctx);
        switch (linkType) {
            case DeepLinkParser.TYPE_HTTPS:
            case DeepLinkParser.TYPE_HTTP:
                return openInternalScreen(ctx, uri);
            case DeepLinkParser.TYPE_URI_UN_KNOWN:
            case DeepLinkParser.TYPE_BLANK:
                return false;
            case DeepLinkParser.TYPE_URI_SCHEME:
                // This is the only difference from open: app-scheme links start for a result,
                // which needs ctx to be an Activity.
                return openActivityForUri(ctx, uri, requestCode);
            case DeepLinkParser.TYPE_NATIVE:
                return openExternalUrl(uri);
        }
        return false;
    }

    /**
     * Opens a native (external) URL in an intent.
     */
    public static boolean openExternalUrl(String uri) {
        if (TextUtils.isEmpty(uri)) return false;
        Uri intentUri = null;
        try {
            intentUri = Uri.parse(uri);
        } catch (Exception e) {
            return false;
        }
        Intent nativeIntent = new Intent(Intent.ACTION_VIEW, intentUri);
        // The application context is not an Activity, so starting from it needs a new task.
        nativeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getInstance().getContext().startActivity(nativeIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean openInternalScreen(Context ctx, String uri) {
        Bundle extras = new Bundle();
        // Hands the whole link to the OPEN_URL route under the extra key "url".
        extras.putString("url", uri);
        return launchAction(ctx, Routes.OPEN_URL, extras);
    }

    private static boolean openDeepLink(Context ctx, String uri) {
        if (TextUtils.isEmpty(uri)) return false;
        Uri intentUri = null;
        try {
            intentUri = Uri.parse(uri);
        } catch (Exception e) {
            return false;
        }
        if (intentUri == null) return false;
        // Special paths are tried first, and when one matches the generic route below is skipped.
        if (handleSpecialLink(ctx, uri)) return true;
        // Builds the action from the path with every slash removed, e.g. path "/movie/info" gives
        // "movieinfo". The query becomes the extras, and no route prefix is added.
        String routePath = pathAfterSlash(intentUri).replace("/", "");
        return launchAction(ctx, routePath, DeepLinkParser.extractQueryBundle(intentUri));
    }

    /** The link's path without its leading slash; empty when the link has no path. */
    private static String pathAfterSlash(Uri intentUri) {
        return TextUtils.isEmpty(intentUri.getPath()) ? "" : intentUri.getPath().substring(1);
    }

    private static boolean handleSpecialLink(Context ctx, String uri) {
        Uri intentUri = null;
        try {
            intentUri = Uri.parse(uri);
        } catch (Exception e) {
            return false;
        }
        if (intentUri == null) return false;
        // Holds the path without its leading slash, e.g. "profile" for "/profile", and is compared
        // with the special names below.
        String host = pathAfterSlash(intentUri);
        Bundle bundle = null;
        // Four paths map to the home route, with tab and subtab extras added on top of the link's
        // own query values. nowplayinglist gives tab 0 subtab 0, upcominglist gives tab 0 subtab
        // 1, cinematab gives tab 1, and profile gives tab 2.
        if ("nowplayinglist".equals(host)) {
            host = Routes.HOME;
            bundle = DeepLinkParser.extractQueryBundle(intentUri);
            bundle.putString("tab", "0");
            bundle.putString("subtab", "0");
        } else if ("upcominglist".equals(host)) {
            host = Routes.HOME;
            bundle = DeepLinkParser.extractQueryBundle(intentUri);
            bundle.putString("tab", "0");
            bundle.putString("subtab", "1");
        } else if ("cinematab".equals(host)) {
            host = Routes.HOME;
            bundle = DeepLinkParser.extractQueryBundle(intentUri);
            bundle.putString("tab", "1");
        } else if ("profile".equals(host)) {
            host = Routes.HOME;
            bundle = DeepLinkParser.extractQueryBundle(intentUri);
            bundle.putString("tab", "2");
        }

        // Views the url query value outside the app. It returns true even when that value is empty
        // and nothing is started.
        if ("opennativeurl".equals(host)) {
            Intent nativeIntent = new Intent();
            nativeIntent.setAction(Intent.ACTION_VIEW);
            nativeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle nativeBundle = DeepLinkParser.extractQueryBundle(intentUri);
            String nativeUrl = nativeBundle.getString("url");
            if (!TextUtils.isEmpty(nativeUrl)) {
                // Decodes again after the query lookup has already decoded once, so a url that was
                // encoded twice in the link comes out plain.
                intentUri = Uri.parse(Uri.decode(nativeUrl));
                nativeIntent.setData(intentUri);
                try {
                    ctx.startActivity(nativeIntent);
                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        }

        // Set only by the four home mappings above. It restarts the task on a fixed activity class
        // in this package, clearing the back stack, with the bundle as extras.
        if (bundle != null) {
            Intent intent = Intent
                    .makeRestartActivityTask(new ComponentName(ctx.getPackageName(),
                            "com.ixravex.velleto.ui.activity.TicketNewActivity"));
            intent.putExtras(bundle);
            ctx.startActivity(intent);
            return true;
        }
        return false;
    }

    private static boolean openActivityForUri(Context ctx, String uri, int requestCode) {
        if (TextUtils.isEmpty(uri)) return false;
        Uri intentUri = null;
        try {
            intentUri = Uri.parse(uri);
        } catch (Exception e) {
            return false;
        }
        if (intentUri == null) return false;
        String routePath = pathAfterSlash(intentUri).replace("/", "");
        Bundle extras = DeepLinkParser.extractQueryBundle(intentUri);
        // A result can only be delivered to an Activity, so other contexts return false without
        // launching.
        if (ctx instanceof Activity)
            return launchForResult((Activity) ctx, routePath, requestCode, extras);
        return false;
    }

    public static boolean openUri(Context ctx, String actionRoute) {
        // Uses the string itself as the action, with no extras and no extra flags.
        return launchActionWithFlags(ctx, actionRoute, null, 0);
    }

    public static boolean launchAction(Context ctx, String action, Bundle extras) {
        return launchActionWithFlags(ctx, action, extras, 0);
    }

    public static boolean launchActionWithFlags(Context ctx, String action, Bundle extras, int flags) {
        Intent intent = new Intent(action);
        // Limiting the intent to the app's package keeps it from resolving to other apps'
        // activities with the same action.
        intent.setPackage(AppContext.getInstance().getPackageName());
        if (extras != null) intent.putExtras(extras);
        // Zero means no extra flags; callers pass Intent flag bits to be ORed in.
        if (flags != 0) intent.addFlags(flags);

        // Home launches clear any activities above an existing home instance in the task.
        if (Routes.HOME.equals(action)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        try {
            if (ctx instanceof Activity) {
                ctx.startActivity(intent);
            } else {
                // Starting an activity from a non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean launchFromFragment(Fragment fragment, String action, Bundle extras) {
        return launchFromFragmentWithFlags(fragment, action, extras, 0);
    }

    public static boolean launchFromFragmentWithFlags(Fragment fragment, String action, Bundle extras, int flags) {
        Intent intent = new Intent(action);
        intent.setPackage(AppContext.getInstance().getPackageName());
        if (extras != null) intent.putExtras(extras);
        if (flags != 0) intent.addFlags(flags);
        try {
            // Unlike launchActionWithFlags, adds no home-specific or new-task flags.
            fragment.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean launchForResult(Activity activity, String action, int requestCode,
                                          Bundle extras) {
        return launchForResultWithFlags(activity, action, requestCode, extras, 0);
    }

    public static boolean launchForResultWithFlags(Activity activity, String action,
                                                   int requestCode, Bundle extras, int flags) {
        Intent intent = new Intent(action);
        intent.setPackage(AppContext.getInstance().getPackageName());
        if (extras != null) intent.putExtras(extras);
        if (flags != 0) intent.addFlags(flags);

        if (Routes.HOME.equals(action)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        try {
            // The result returns to the activity's onActivityResult with this requestCode.
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean launchFragmentForResult(Fragment fragment, String action,
                                                  int requestCode, Bundle extras) {
        return launchFragmentForResultWithFlags(fragment, action, requestCode, extras, 0);
    }

    public static boolean launchFragmentForResultWithFlags(Fragment fragment, String action,
                                                           int requestCode, Bundle extras,
                                                           int flags) {
        Intent intent = new Intent(action);
        intent.setPackage(AppContext.getInstance().getPackageName());
        if (extras != null) intent.putExtras(extras);
        if (flags != 0) intent.addFlags(flags);

        if (Routes.HOME.equals(action)) {
            // Here home clears the whole task, instead of only the activities above home.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        try {
            // The result goes to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
