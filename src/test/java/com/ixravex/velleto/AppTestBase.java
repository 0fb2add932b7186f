/*
 * Base for Robolectric tests that run TestApp from its manifest. It gives each test class one stub
 * server started from stubs/server/data.json, plus helpers to drive the main looper, start
 * activities the way the package manager resolves them, call the server directly, and collect
 * visible texts. Subclasses may replace the static server field, because stopServer stops whatever
 * the field holds when the class ends.
 */
package com.ixravex.velleto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app from its manifest against a fresh in-process server per test class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTestBase {

    /**
     * Shared by all tests of a class and read by the helpers for the base URL. A subclass or test
     * that swaps it must restore or stop it itself.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the stub server pick a free port, so tests must take the address from
        // baseUrl rather than a fixed number.
        server = StubServer.start(0, Paths.get("stubs/server/data.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so the next class only uses the server its own startServer creates.
        server = null;
    }

    /** Runs posted main-thread work until the condition holds (AsyncTask work runs on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        // There is a ten-second deadline. Each round idles the main looper, then sleeps 10 ms so
        // real background threads can progress. One last idle after the condition holds runs work
        // posted in the same step before the caller asserts.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due,
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity the manifest resolves for the intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        // Resolution uses the manifest's intent filters, and yields null when no activity matches.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) throw new AssertionError("no activity for " + intent);
        Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
        // setup drives the activity through create, start, resume and making it visible before it
        // is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the app asked for last. */
    public static <T extends Activity> T follow() throws Exception {
        // The started intent is taken off Robolectric's queue, so each one can be followed only
        // once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        return launch(next);
    }

    /** A route the app launches, resolved through the manifest. */
    public static Intent route(String action) {
        // Setting the package limits resolution to this app's own activities.
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** A call to the server from another client; answers body.data. */
    public static JsonElement post(String path, String session, String json) throws Exception {
        // The request goes straight to the stub server, not through the app, and sends the Session
        // header only when one is given. An error status makes getInputStream throw. A success is
        // unwrapped from body.data.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (session != null) c.setRequestProperty("Session", session);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("body").get("data");
    }

    /** The texts of the visible text views under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible drops its whole subtree, and empty text views add nothing.
        // The order is depth-first, in child order.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
