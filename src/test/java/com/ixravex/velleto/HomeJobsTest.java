/*
 * Exercises the home screen's drawer, theatre list, exit, update prompt and web page, and holds
 * the static helpers that FilmJobsTest imports. Tests reach screens by launching route intents and
 * read them through shown(), which forces a tall layout and collects visible texts. The recursive
 * find() locates rows and views. Activity starts are popped one at a time with next(), and dialogs
 * come from the latest one Robolectric recorded. The class setup replaces the shared stub server
 * with one whose second cinema carries an error text, and the update test runs its own servers.
 */
package com.ixravex.velleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.h5.H5Activity;
import com.ixravex.velleto.ui.activity.TicketNewActivity;
import com.velleto.hermes.core.HermesLoginHandler;
import com.velleto.user.ui.LoginActivity;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.util.CacheStore;
import com.velleto.util.KeyValueStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import stubserver.StubServer;

/** The home screen's drawer, theatres, back, version check and H5 page. */
public class HomeJobsTest extends AppTestBase {

    /** Cinema 2 carries an ErrDesc. */
    @BeforeClass
    public static void closedCinemaServer() throws Exception {
        server.stop();
        // Index 1 is the second cinema, and its ErrDesc text reappears as the snackbar when that
        // theatre is tapped.
        server = serverWith(d -> cinema(d, 1).addProperty("ErrDesc", "Closed for renovation"));
    }

    @Test
    public void drawerListsPagesAndPrivacyAndOffersOpenTheirUrls() throws Exception {
        TicketNewActivity home = home("1", "Dubai");
        ExpandableListView drawer = home.findViewById(R.id.left_drawer);
        // Logged out there are four entries, so position 2 is Privacy Policy and 3 is Offer.
        assertEquals(List.of("Home", "Theatres", "Privacy Policy", "Offer"), shown(drawer));
        tap(drawer, 2);
        H5Activity privacy = follow();
        assertEquals("http://www.booking-portal.example/tnc/privacypolicy.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("Privacy Policy"));
        tap(drawer, 3);
        // Tapping Offer expands its group: four top entries plus five offer children make 9 rows,
        // the children at positions 4 to 8.
        assertEquals(9, shown(drawer).size());
        String[] offers = {"lock_and_stock", "fazaa", "Screenhouseoffer", "esaad", "RAK"};
        for (int i = 0; i < 5; i++) {
            tap(drawer, 4 + i);
            H5Activity offer = follow();
            // Each offer child opens an H5 page whose url names the matching offer file and whose
            // title is Offer.
            assertTrue(offer.url.contains("/" + offers[i] + ".html"));
            assertEquals("Offer", offer.title);
        }
    }

    @Test
    public void loggedInDrawerAddsOrdersAndLogoutWhichAsksClearsAndRefreshes() throws Exception {
        logIn();
        TicketNewActivity home = home("1", "Dubai");
        ExpandableListView drawer = home.findViewById(R.id.left_drawer);
        // Logged in, My Orders and Logout add two entries, so My Orders sits at 2 and Logout at 5.
        assertEquals(List.of("Home", "Theatres", "My Orders", "Privacy Policy", "Offer", "Logout"), shown(drawer));
        tap(drawer, 2);
        assertEquals("orderlist", next().getAction());
        tap(drawer, 5);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        // Confirming signs the user out, and the drawer drops back to the four logged-out entries.
        assertFalse(HermesLoginHandler.instance().isLogin());
        assertEquals(List.of("Home", "Theatres", "Privacy Policy", "Offer"), shown(drawer));
    }

    @Test
    public void theatresListRegionCinemasWithDistanceAndNoticeAndOpenMovieList() throws Exception {
        // The location is set before launch so theatre rows can show distances from it.
        locateAt(25.08, 55.15);
        TicketNewActivity home = home("1", "Dubai");
        tap(home.findViewById(R.id.left_drawer), 1);
        waitFor(() -> shown(home.findViewById(R.id.frame)).contains("Creek Side Screens"));
        List<String> rows = shown(home.findViewById(R.id.frame));
        // Distances show in kilometres with two decimals, and a cinema's notice text appears in
        // its row.
        assertTrue(rows.containsAll(List.of("Marina Walk Cinema", "12 Marina Walk, Dubai", "Lift maintenance", "1.01km", "26.18km")));
        // Corniche Cinema must not be listed for region 1.
        assertFalse(rows.contains("Corniche Cinema"));
        row(home.findViewById(R.id.frame), "Creek Side Screens").performClick();
        // A theatre with an ErrDesc shows it in a snackbar and starts nothing, so next() returns
        // null.
        assertEquals("Closed for renovation", snack(home));
        assertNull(next());
        row(home.findViewById(R.id.frame), "Marina Walk Cinema").performClick();
        Intent next = next();
        assertEquals("movielist", next.getAction());
        // An open theatre starts movielist with its id in the cinemaid extra.
        assertEquals("1", next.getStringExtra("cinemaid"));
    }

    /** Android's back press ends in finish(); Robolectric's onBackPressed skips it, so the test calls finish(). */
    @Test
    public void backOnceWarnsAndTwiceLeaves() throws Exception {
        TicketNewActivity home = home("1", "Dubai");
        // The first finish() becomes a warning snackbar and leaves the activity open; only the
        // second ends it.
        home.finish();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.toast_exit_app), snack(home));
        home.finish();
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerServerVersionAsksToUpdateOptionallyOrForcibly() throws Exception {
        // Runs once optional and once forced, each pass with its own server; finally stops it even
        // when an assertion fails.
        for (boolean forced : new boolean[]{false, true}) {
            StubServer newer = serverWith(d -> {
                JsonObject config = d.getAsJsonObject("config");
                // AppVersionCode 2, together with the forced flag and message, drives the update
                // prompt.
                config.addProperty("AppVersionCode", 2);
                config.addProperty("IsForceUpdate", forced);
                config.addProperty("UpdateMessage", "Version 2 is out");
            });
            try {
                CacheStore.getInstance().putString2("ServerBaseUrl", newer.baseUrl());
                // Remembering the latest dialog makes the wait catch the new prompt rather than
                // one left from the earlier pass.
                Dialog before = ShadowDialog.getLatestDialog();
                TicketNewActivity home = home("1", "Dubai");
                waitFor(() -> ShadowDialog.getLatestDialog() != before);
                AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
                assertTrue(texts(update.getWindow().getDecorView()).contains("Version 2 is out"));
                // A forced update hides the negative button, so the prompt offers no way to skip.
                assertEquals(forced, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
                press(update, DialogInterface.BUTTON_POSITIVE);
                Intent store = next();
                // The positive button opens the store listing for this package, and a forced
                // update also finishes home.
                assertTrue(store.getDataString().endsWith("details?id=" + home.getPackageName()));
                assertEquals(forced, home.isFinishing());
            } finally {
                newer.stop();
            }
        }
    }

    @Test
    public void h5PageShowsUrlAndTitleAndSendsAppLinksToNavigator() throws Exception {
        // The url extra is percent-encoded, and the page must load it decoded.
        H5Activity page = launch(route("openurl").putExtra("url", "https%3A%2F%2Fexample.com%2Fhelp").putExtra("title", "Help"));
        assertEquals("https://example.com/help", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("Help"));
        WebView web = page.findViewById(R.id.webview);
        // Calls the page's WebViewClient directly with an app link, which must start movieinfo for
        // film 102.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "theatreapp://movietheatre.example/movieinfo?movieid=102");
        Intent next = next();
        assertEquals("movieinfo", next.getAction());
        assertEquals("102", next.getStringExtra("movieid"));
    }

    // ---- shared by the film-area tests ----

    /** The home route with the region stored, once the now-showing films are on screen. */
    static TicketNewActivity home(String regionId, String regionName) throws Exception {
        region(regionId, regionName);
        TicketNewActivity home = launch(route("home"));
        // The word Book appears only once film rows with their book buttons are laid out.
        waitFor(() -> shown(home.findViewById(R.id.frame)).contains("Book"));
        return home;
    }

    static void region(String id, String name) {
        KeyValueStore.getInstance().putString("selected_region_id", id);
        KeyValueStore.getInstance().putString("selected_region_name", name);
    }

    /** A server of its own from a changed copy of the data. */
    static StubServer serverWith(Consumer<JsonObject> change) throws Exception {
        // Each call reads the data file afresh, so a change affects only this copy.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        change.accept(data);
        // The changed data is written to a temp file from which the new server starts.
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        return StubServer.start(0, file);
    }

    static JsonObject cinema(JsonObject data, int index) {
        return data.getAsJsonArray("cinemas").get(index).getAsJsonObject();
    }

    /** Lays the view out tall, so lists make all their rows, and gives its visible texts. */
    static List<String> shown(View view) {
        // An exact 1080 by 20000 pixel layout gives a RecyclerView room to create every row
        // instead of only those fitting a screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return texts(view);
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        waitFor(() -> true);
    }

    /** The text of the snackbar on screen. */
    static String snack(Activity activity) {
        // Waits until a snackbar text view exists anywhere in the window before reading it.
        waitFor(() -> activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    static void tap(ExpandableListView drawer, int position) {
        // The position is the flat index over visible groups and children, so it shifts when a
        // group expands.
        drawer.performItemClick(null, position, drawer.getItemIdAtPosition(position));
        waitFor(() -> true);
    }

    /** The first view under root (itself included) that matches. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Predicate<View> match) {
        // Depth-first, testing a view before its children, so the outermost match wins; null when
        // nothing matches, and the unchecked cast fails only where the caller uses the result.
        if (match.test(root)) return (T) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return (T) found;
        }
        return null;
    }

    /** The list row under root (laid out by shown()) that shows the text. */
    static View row(View root, String text) {
        shown(root);
        // A row is a direct child of a RecyclerView, so the match is the whole row, not the text
        // view inside it.
        return find(root, v -> v.getParent() instanceof RecyclerView && texts(v).contains(text));
    }

    /** The visible text view under root with exactly that text. */
    static TextView withText(View root, String text) {
        // isShown is false for a view that is hidden itself or under a hidden parent.
        return find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void locateAt(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the app may read the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Sets only the GPS provider's last known location; no location updates are delivered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Asha signs in through the login screen. */
    static void logIn() throws Exception {
        // Fills the login form and waits for the login screen to finish, which marks the sign-in
        // done.
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((LoginEditText) login.findViewById(R.id.login_email)).setTextValue("asha.rao@example.com");
        ((LoginEditText) login.findViewById(R.id.login_password)).setTextValue("Harbour#2024");
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
    }
}
