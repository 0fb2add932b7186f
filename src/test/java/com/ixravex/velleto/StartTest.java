/*
 * Checks what app start and the splash screen do against the stub server while its clock runs an
 * hour ahead. The class setup swaps the shared server for one fed an edited copy of the data.
 * Before each test, location permissions are granted, and the tests then launch the manifest's
 * launcher intent through AppTestBase. The splash tests idle the main looper and check
 * Robolectric's record of started activities to see whether the splash handed over to the home
 * screen; the shared helper assertHandsOverToHome does that check.
 */
package com.ixravex.velleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.application.httpclient.india.IndiaHermesHttpClient;
import com.ixravex.velleto.ui.activity.TicketNewActivity;
import com.velleto.core.app.AppContext;
import com.velleto.hermes.core.HermesClientFactory;
import com.velleto.hermes.core.HermesLoginHandler;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.util.CacheStore;
import com.velleto.util.KeyValueStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StartTest extends AppTestBase {

    /** The server's clock runs an hour ahead of this machine's. */
    @BeforeClass
    public static void skewedServer() throws Exception {
        // The running server is stopped and replaced. TestApp reads AppTestBase.server each time a
        // test's app is created, so every test in this class talks to the replacement.
        server.stop();
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        // 60 minutes is the 3,600,000 ms that the first test expects between the app's time and
        // this machine's time.
        data.addProperty("clockOffsetMinutes", 60);
        // The edited data goes to a temp file, so stubs/server/data.json itself stays unchanged
        // for other classes.
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        server = stubserver.StubServer.start(0, file);
    }

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void appStartSetsUpAndFollowsServerClock() {
        // The difference is polled rather than asserted at once. It must land within 60,000 ms of
        // 3,600,000 ms, so anything from 59 to 61 minutes ahead passes.
        waitFor(() -> Math.abs(AppContext.getInstance().getCurrentTime() - System.currentTimeMillis() - 3600000) < 60000);
        assertEquals("movietheatre.example", AppContext.getInstance().getHost());
        assertEquals("cinemaxuae", AppContext.appKey);
        assertTrue(HermesClientFactory.createClient(new HermesRequest()) instanceof IndiaHermesHttpClient);
        assertNotNull(HermesLoginHandler.instance());
        // The receiver's "onAppStart" line is looked up among the entries that Robolectric's
        // ShadowLog captured under its tag.
        waitFor(() -> ShadowLog.getLogsForTag("TicketNewLifeEventReceiver").stream().anyMatch(l -> l.msg.equals("onAppStart")));
    }

    @Test
    public void splashSavesRegionBannersThenOpensHome() throws Exception {
        // With a region stored before launch, the splash is expected to cache banners under
        // SPLASH_BANNER. The test only checks that the cached text contains "http".
        KeyValueStore.getInstance().putString("selected_region_id", "1");
        KeyValueStore.getInstance().putString("selected_region_name", "Dubai");
        Activity splash = launch(launcherIntent());
        assertNotNull(splash.findViewById(R.id.activity_splash_slogan_imageView));
        waitFor(() -> CacheStore.getInstance().getString("SPLASH_BANNER") != null);
        assertTrue(CacheStore.getInstance().getString("SPLASH_BANNER").contains("http"));
        assertHandsOverToHome(splash);
    }

    @Test
    public void splashWithoutRegionStillOpensHome() throws Exception {
        Activity splash = launch(launcherIntent());
        // Without a stored region, the test waits only on time: 2000 ms here plus the 2000 ms
        // inside assertHandsOverToHome.
        idleFor(2000);
        assertHandsOverToHome(splash);
    }

    @Test
    public void leavingTheSplashDuringItsDelayOpensNoHome() throws Exception {
        // The controller drives the lifecycle by hand, so the splash can be paused, stopped and
        // destroyed 500 ms in. After 2000 ms more, peekNextStartedActivity must still be null,
        // meaning no activity was started.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        idleFor(500);
        splash.pause().stop().destroy();
        idleFor(2000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void playServicesUnavailableAlertsAndContinueGoesOn() throws Exception {
        // The property is set for this test only and cleared in finally, so a failing assertion
        // does not leave it set for later tests in the same JVM.
        System.setProperty("stub.gms.availability", "1");
        try {
            Activity splash = launch(launcherIntent());
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            // 2500 ms is longer than the 2000 ms the other tests wait before home opens, so the
            // open alert alone has held the splash back.
            idleFor(2500);
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            // The negative button is clicked, then idleFor(0) runs the looper with no extra time
            // before the handover is checked.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idleFor(0);
            assertHandsOverToHome(splash);
        } finally {
            System.clearProperty("stub.gms.availability");
        }
    }

    private static void assertHandsOverToHome(Activity splash) throws Exception {
        idleFor(2000);
        // Robolectric's peekNextStartedActivity leaves the intent in place, unlike
        // getNextStartedActivity, so this check does not consume it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("home", next.getAction());
        assertTrue(splash.isFinishing());
        assertTrue(follow() instanceof TicketNewActivity);
    }
}
