/*
 * Checks how links reach the app's screens by two paths. view() fires an outside VIEW intent at
 * the entry activity the manifest resolves, which must finish at once, and then collects every
 * activity start the application recorded. open() calls Navigator.open directly from the
 * application context and takes the single next start. Tests read the started intents' action,
 * extras, flags and data, and some launch the route intent to confirm which activity class answers
 * it. Starts queue on the shared application shadow, so each helper consumes what it reads.
 */
package com.ixravex.velleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.ui.activity.TicketNewActivity;
import com.ixravex.velleto.ui.cinema.fragment.CinemaListFragment;
import com.ixravex.velleto.ui.film.activity.FilmDetailActivity;
import com.velleto.business.navigation.Navigator;
import com.velleto.util.KeyValueStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkJobsTest extends AppTestBase {

    /**
     * Tests append a route and query to this scheme and host; the same scheme with another host is
     * treated as external.
     */
    static final String APP = "theatreapp://movietheatre.example/";

    /** A link from outside the app, resolved through the manifest; returns what the app started by then, newest first. */
    static List<Intent> view(String path, long waitMs) throws Exception {
        Activity waker = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(APP + path)));
        // The entry activity only forwards the link, so it is already finishing when launch
        // returns.
        assertTrue(waker.isFinishing());
        // Callers choose how long to idle for the route to start its screens: 300 ms here, 1500 ms
        // for opennativeurl, 0 for tab links.
        idleFor(waitMs);
        return started();
    }

    static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        // getNextStartedActivity pops one queued intent per call and returns null when none
        // remain, so the loop both collects and empties the queue.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) out.add(i);
        return out;
    }

    @Test
    public void deepLinkOpensItsRouteWithQueryExtras() throws Exception {
        List<Intent> opened = view("movieinfo?movieid=101&regionid=1", 300);
        // Both home and the route are started, and each query parameter arrives as a string extra
        // named after its key.
        assertEquals("home", opened.get(1).getAction());
        Intent route = opened.get(0);
        assertEquals("movieinfo", route.getAction());
        assertEquals("101", route.getStringExtra("movieid"));
        assertEquals("1", route.getStringExtra("regionid"));
        assertTrue(launch(route) instanceof FilmDetailActivity);
    }

    @Test
    public void tabLinksOpenHomeOnThatTab() throws Exception {
        // Home needs a stored region; without one it starts the region list instead.
        KeyValueStore.getInstance().putString("selected_region_id", "1");
        KeyValueStore.getInstance().putString("selected_region_name", "Dubai");
        List<Intent> opened = view("upcominglist", 0);
        Activity home = launch(opened.get(0));
        assertTrue(home instanceof TicketNewActivity);
        // upcominglist lands on pager page 1, the coming-soon page.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        opened = view("cinematab", 0);
        assertEquals("1", opened.get(0).getStringExtra("tab"));
        home = launch(opened.get(0));
        assertTrue(((TicketNewActivity) home).getSupportFragmentManager().findFragmentById(R.id.frame) instanceof CinemaListFragment);
    }

    @Test
    public void openNativeUrlOpensDecodedUrlOutsideTheApp() throws Exception {
        String url = "https://example.com/offer?id=5";
        int opens = 0;
        // The target is percent-encoded so its own ? and = stay inside the url parameter, and the
        // route must decode it back exactly.
        for (Intent i : view("opennativeurl?url=" + Uri.encode(url), 1500)) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                assertEquals(url, i.getDataString());
                // No activity resolves the plain web URL here, which shows the VIEW intent leaves
                // the app rather than opening one of its screens.
                assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0));
                opens++;
            }
        }
        // The loop skips the other starts in the list, so at least one outside VIEW is required.
        assertTrue(opens > 0);
    }

    /** Navigator.open, as push taps and in-app pages call it, from a non-activity context. */
    static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Navigator.open(app, link));
        Intent next = shadowOf(app).getNextStartedActivity();
        // A start from the application context needs FLAG_ACTIVITY_NEW_TASK, so every routed
        // intent must carry it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    @Test
    public void navigatorRoutesByLinkType() throws Exception {
        // An http link becomes an in-app openurl intent that H5Activity resolves, with the link in
        // the url extra.
        Intent page = open("http://127.0.0.1/privacy.html");
        assertEquals("openurl", page.getAction());
        assertEquals("http://127.0.0.1/privacy.html", page.getStringExtra("url"));
        assertEquals("com.ixravex.velleto.h5.H5Activity", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(page, 0).activityInfo.name);

        // The path movie/info maps to the same movieinfo action, and %20 in the query decodes to a
        // space.
        Intent route = open(APP + "movie/info?movieid=101&title=a%20b");
        assertEquals("movieinfo", route.getAction());
        assertEquals("a b", route.getStringExtra("title"));

        // Another scheme, or the app scheme with another host, passes on unchanged as a VIEW
        // intent.
        for (String external : new String[]{"market://details?id=x", "theatreapp://other.example/movieinfo"}) {
            Intent out = open(external);
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(external, out.getDataString());
        }
        assertFalse(Navigator.open(RuntimeEnvironment.getApplication(), ""));
        assertFalse(Navigator.open(RuntimeEnvironment.getApplication(), "no scheme"));
    }

    @Test
    public void navigatorSpecialLinks() throws Exception {
        // Through Navigator, upcominglist targets TicketNewActivity by class with subtab 1, keeps
        // regionid, and clears the task.
        Intent home = open(APP + "upcominglist?regionid=1");
        assertEquals(TicketNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("subtab"));
        assertEquals("1", home.getStringExtra("regionid"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(launch(home) instanceof TicketNewActivity);

        Intent outside = open(APP + "opennativeurl?url=" + Uri.encode("https://example.com/a?b=1"));
        assertEquals("https://example.com/a?b=1", outside.getDataString());
    }
}
