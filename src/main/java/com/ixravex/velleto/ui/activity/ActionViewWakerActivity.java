/*
 * Turns an incoming view link into in-app navigation and then closes itself. The link's path picks
 * the target. Four known paths become the home route, with tab and subtab values added to the
 * link's own query values, and any other path is handed whole to the navigator after a short
 * delay. Before either, the running tasks are scanned, and if the main activity is not the base of
 * any of them, home is launched first so the target opens above it. Finish is called at the end of
 * routeIntent, while the runnables it posted still run later.
 */
package com.ixravex.velleto.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.velleto.business.navigation.DeepLinkParser;
import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.activity.BaseActivity;
import com.velleto.util.Logger;

import java.util.List;

public class ActionViewWakerActivity extends BaseActivity {

    private static final String TAG = ActionViewWakerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        routeIntent();
    }

    private void routeIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A launch with no data returns here, before the finish call at the end, so the activity
        // stays open.
        if (uri == null) {
            return;
        }

        String newPath = null;
        Bundle queryBundle = null;
        try {
            // Drops the leading slash, so "/profile" gives "profile". A null path throws here, and
            // the catch leaves newPath null.
            newPath = uri.getPath().substring(1);
            if ("nowplayinglist".equals(newPath)) {
                newPath = Routes.HOME;
                queryBundle = DeepLinkParser.extractQueryBundle(uri);
                queryBundle.putString("tab", "0");
                queryBundle.putString("subtab", "0");
            } else if ("upcominglist".equals(newPath)) {
                newPath = Routes.HOME;
                queryBundle = DeepLinkParser.extractQueryBundle(uri);
                queryBundle.putString("tab", "0");
                queryBundle.putString("subtab", "1");
            } else if ("cinematab".equals(newPath)) {
                newPath = Routes.HOME;
                queryBundle = DeepLinkParser.extractQueryBundle(uri);
                queryBundle.putString("tab", "1");
            } else if ("profile".equals(newPath)) {
                newPath = Routes.HOME;
                queryBundle = DeepLinkParser.extractQueryBundle(uri);
                queryBundle.putString("tab", "2");
            }

        } catch (Exception exception) {
            // an unparsable link falls through to opening the uri as it is
        }

        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // At most ten tasks are returned, and only those are checked for the main activity.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(10);

            boolean hasMainTask = false;

            if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                for (int i = 0; i < runningTaskInfo.size() && !hasMainTask; i++) {
                    ActivityManager.RunningTaskInfo info = runningTaskInfo.get(i);

                    final ComponentName componentName = info.baseActivity;

                    // The loop condition stops at the first task whose base activity is the main
                    // activity.
                    hasMainTask = componentName != null && TicketNewActivity.class.getName().equals(componentName.getClassName());
                }
            }

            if (!hasMainTask) {

                Bundle bundle = new Bundle();
                bundle.putString("tab", "0");
                // Home is started before the link target below, so it sits underneath it.
                Navigator.launchAction(this, Routes.HOME, bundle);

            }
        } catch (Exception e) {
            Logger.logThrowable(TAG, e);
        }

        // queryBundle is only set by the four known paths, so every other link, including one
        // whose parse failed, goes to the uri opener 300 ms later.
        if (queryBundle != null && !TextUtils.isEmpty(newPath)) {
            Navigator.launchAction(this, newPath, queryBundle);
        } else {
            new Handler().postDelayed(new OpenUriRunnable(this, uri), 300);
        }


        // For "opennativeurl", queryBundle is still null. That path therefore gets both the 300 ms
        // uri opener above and this 1000 ms runnable, which opens the link's url value with a view
        // intent.
        if("opennativeurl".equals(newPath)) {
            new Handler().postDelayed(new OpenNativeUrlRunnable(this, uri), 1000);
        }

        finish();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return false;
    }
}
