package com.ixravex.velleto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command's glue (README): launches the manifest's launcher activity against the server at
 * -DserverUrl, follows the splash to the next screen and prints that screen's activity and texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppTestBase.launch(AppTestBase.launcherIntent());
        AppTestBase.idleFor(2000);
        Activity shown = AppTestBase.follow();
        AppTestBase.idleFor(3000);
        AppTestBase.waitFor(() -> true);
        System.out.println("Activity shown: " + shown.getClass().getName());
        for (String text : AppTestBase.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
