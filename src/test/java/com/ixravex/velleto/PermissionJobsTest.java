/*
 * Checks what the splash screen does with the location permission answer, driving the permission
 * screen by hand in Robolectric. answer launches the app, follows the splash's request to the
 * permission screen and feeds it a granted or denied result. It then hands the screen's result
 * code back to the splash, and the two tests check whether home is opened.
 */
package com.ixravex.velleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velleto.business.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class PermissionJobsTest extends AppTestBase {

    /** Starts the app without location permission and answers the permission screen's request. */
    static Activity answer(boolean allow) throws Exception {
        Activity splash = launch(launcherIntent());
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity screen = follow();
        String[] requested = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(requested).contains("android.permission.ACCESS_FINE_LOCATION"));
        // Granting in the shadow application as well makes later permission checks agree with the
        // result array, which by itself changes no permission state.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
        int[] results = new int[requested.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(10, requested, results);
        assertTrue(screen.isFinishing());
        // Robolectric does not route the result back on its own, so the screen's result code is
        // delivered to the splash by hand.
        shadowOf(splash).receiveResult(asked.intent, shadowOf(screen).getResultCode(), null);
        return splash;
    }

    @Test
    public void locationAllowedOnPermissionScreenGoesOnToHome() throws Exception {
        Activity splash = answer(true);
        // Idling 2000 ms lets any delayed start from the splash run before the check.
        idleFor(2000);
        assertEquals("home", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void locationDeniedClosesSplash() throws Exception {
        Activity splash = answer(false);
        assertTrue(splash.isFinishing());
        idleFor(2000);
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passes when nothing was started or when the started activity is not home.
        assertFalse(last != null && "home".equals(last.getAction()));
    }
}
