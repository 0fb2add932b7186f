/*
 * Drives the film screens end to end against a stub server. It launches the home pager pages,
 * region list, film detail and search, lays them out with the helpers imported from HomeJobsTest,
 * and checks them by the texts shown, the requests the server logged and the intents started.
 * Tests choose the region by writing it to KeyValueStore before launching home. Some point the
 * ServerBaseUrl entry in CacheStore at a stopped or replacement server. Each test pops starts with
 * next(), so an assertion reads the start caused by the click just before it.
 */
package com.ixravex.velleto;

import static com.ixravex.velleto.HomeJobsTest.find;
import static com.ixravex.velleto.HomeJobsTest.home;
import static com.ixravex.velleto.HomeJobsTest.locateAt;
import static com.ixravex.velleto.HomeJobsTest.next;
import static com.ixravex.velleto.HomeJobsTest.press;
import static com.ixravex.velleto.HomeJobsTest.region;
import static com.ixravex.velleto.HomeJobsTest.row;
import static com.ixravex.velleto.HomeJobsTest.serverWith;
import static com.ixravex.velleto.HomeJobsTest.shown;
import static com.ixravex.velleto.HomeJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.ui.activity.TicketNewActivity;
import com.ixravex.velleto.ui.film.fragment.NowplayingListFragment;
import com.velleto.commonui.widget.banner.BannerView;
import com.velleto.commonui.widget.filter.FilterView;
import com.velleto.util.CacheStore;
import com.velleto.util.KeyValueStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** The film lists, regions, film detail and film search. */
public class FilmJobsTest extends AppTestBase {

    /** Coming-soon film 201 gets a show, so its booking is open. */
    @BeforeClass
    public static void bookableComingFilmServer() throws Exception {
        // The running server is stopped and the shared field replaced, so every test in this class
        // talks to the changed data.
        server.stop();
        // The added schedule uses unquoted keys and single quotes, which Gson's parseString
        // accepts because it parses leniently.
        server = serverWith(d -> d.getAsJsonArray("schedules").add(JsonParser.parseString(
                "{id:'5201',movie:'201',screen:'21',in:600,language:'English',version:'2D'}")));
    }

    @Test
    public void nowShowingGridsRegionFilmsWithBannerNoticeAndFilterAndOpensDetailOrBooking() throws Exception {
        View now = page(home("1", "Dubai"), 0);
        assertTrue(shown(now).containsAll(List.of("Late shows this weekend", "Language", "Version",
                "The Last Harbour", "Sky Runners", "Monsoon Letters", "Desert Signal")));
        assertNotNull(find(now, v -> v instanceof BannerView));
        // The request log must show the banner fetched for region 1.
        assertTrue(server.requests().contains("GET /master/banner/1/INDEX_TOP -> 0"));
        // Now-showing films lay out two per row.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) now.findViewById(R.id.recyclerview)).getLayoutManager()).getSpanCount());
        // Tapping the row body opens detail, while the row's book button opens the cinema list for
        // that film, id 102.
        row(now, "Sky Runners").performClick();
        assertEquals("movieinfo", next().getAction());
        row(now, "Sky Runners").findViewById(R.id.film_book).performClick();
        Intent book = next();
        assertEquals("cinemalist", book.getAction());
        assertEquals("102", book.getStringExtra("movieid"));
    }

    @Test
    public void filterNarrowsGridAndPullToRefreshReloads() throws Exception {
        View now = page(home("1", "Dubai"), 0);
        // Button 0 of the filter is language; choosing Hindi keeps Monsoon Letters and removes the
        // two other named films.
        pick(find(now, v -> v instanceof FilterView), 0, "Hindi");
        List<String> films = shown(now);
        assertTrue(films.contains("Monsoon Letters"));
        assertTrue(!films.contains("The Last Harbour") && !films.contains("Desert Signal"));
        // The request count before refreshing lets the wait below look only at requests the
        // refresh made.
        int before = server.requests().size();
        // SwipeRefreshLayout keeps its listener in the private field mListener, and calling
        // onRefresh on it triggers the same reload a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(now.findViewById(R.id.refresh_layout))).onRefresh();
        // Waits both for a fresh fetch of region 1's films and for the filtered film to be shown
        // again.
        waitFor(() -> server.requests().subList(before, server.requests().size()).contains("GET /master/movies/1 -> 0")
                && shown(now).contains("Monsoon Letters"));
    }

    @Test
    public void comingSoonGroupsByReleaseDateAndBooksOnlyOpenFilms() throws Exception {
        TicketNewActivity home = home("1", "Dubai");
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View coming = page(home, 1);
        // Called only for its layout pass, so the list has created its rows before the loop reads
        // children.
        shown(coming);
        RecyclerView list = coming.findViewById(R.id.recyclerview);
        StringBuilder layout = new StringBuilder();
        // Builds the list in order: a film row adds its name, plus +Book when its book button is
        // visible, and a date header adds its date in brackets.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.film_name), date = list.getChildAt(i).findViewById(R.id.film_release_date);
            if (name != null) {
                layout.append(name.getText()).append(list.getChildAt(i).findViewById(R.id.film_book).getVisibility() == View.VISIBLE ? "+Book " : " ");
            } else if (date != null) {
                layout.append('[').append(date.getText()).append("] ");
            }
        }
        String first = ((TextView) row(coming, "Northern Lights Again").findViewById(R.id.film_release_date)).getText().toString();
        String second = ((TextView) row(coming, "Paper Kites").findViewById(R.id.film_release_date)).getText().toString();
        // The two films must fall under different release dates, or the expected layout would have
        // a single header.
        assertTrue(!first.equals(second));
        // Each date header precedes its own film, and only Northern Lights Again shows a book
        // button.
        assertEquals("[" + first + "] Northern Lights Again+Book [" + second + "] Paper Kites ", layout.toString());
    }

    @Test
    public void withoutRegionTheRegionListOffersTheCitiesAndTheListsFollowThePick() throws Exception {
        TicketNewActivity home = launch(route("home"));
        // With no region stored, home first starts the region list.
        Intent regions = next();
        assertEquals("regionlist", regions.getAction());
        Activity list = launch(regions);
        View cities = list.getWindow().getDecorView();
        waitFor(() -> shown(cities).containsAll(List.of("Dubai", "Abu Dhabi", "Sharjah")));
        // The list must stay open until a city is picked.
        assertFalse(list.isFinishing());
        row(cities, "Abu Dhabi").performClick();
        // Picking Abu Dhabi closes the list, makes region 2 current in RegionService, stores its
        // name, and home's first page then shows region 2's films.
        waitFor(list::isFinishing);
        assertEquals("2", RegionService.getInstance().getUserRegion().id);
        assertEquals("Abu Dhabi", KeyValueStore.getInstance().getString("selected_region_name"));
        waitFor(() -> shown(page(home, 0)).contains("Monsoon Letters"));
    }

    @Test
    public void locatedRegionPromptSwitchesTheRegionAndReloadsTheLists() throws Exception {
        // A last-known location the app places in Abu Dhabi while Dubai is stored, which brings up
        // the switch prompt.
        locateAt(24.45, 54.38);
        View now = page(home("1", "Dubai"), 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "You are in Abu Dhabi, Do you want to change to currenty city?"));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", RegionService.getInstance().getUserRegion().id);
        // Region 2's list shows The Last Harbour and Monsoon Letters but not Sky Runners, and the
        // log must show region 2's movies fetched.
        waitFor(() -> shown(now).containsAll(List.of("The Last Harbour", "Monsoon Letters")) && !shown(now).contains("Sky Runners"));
        assertTrue(server.requests().contains("GET /master/movies/2 -> 0"));
    }

    @Test
    public void filmDetailShowsTheFilmAndBooksPlaysAndShares() throws Exception {
        region("1", "Dubai");
        Activity detail = launch(route("movieinfo").putExtra("movieid", "101"));
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> shown(screen).contains("The Last Harbour"));
        assertTrue(shown(screen).containsAll(List.of("2 hrs 8 mins", "Drama", "Thriller", "Samir Haddad", "Ravi Menon", "Maya Chen\nTomas Berg",
                "A harbour pilot has one night to guide a stricken ship to safety.")));
        // Runs of whitespace are collapsed before comparing, so only the order and separators of
        // language, version and rating are checked.
        assertEquals("English / 2D / PG-13", ((TextView) detail.findViewById(R.id.film_complex_info)).getText().toString().replaceAll("\\s+", " "));
        // The release date reads as a two-digit day, a three-letter month and a four-digit year.
        assertTrue(((TextView) detail.findViewById(R.id.film_date)).getText().toString().matches("\\d\\d \\w{3} \\d{4}"));
        detail.findViewById(R.id.film_book).performClick();
        Intent book = next();
        assertEquals("cinemalist", book.getAction());
        assertEquals("101", book.getStringExtra("movieid"));
        assertEquals("1", book.getStringExtra("regionid"));
        // The play icon opens the trailer as an outside VIEW link.
        detail.findViewById(R.id.play_icon).performClick();
        assertEquals("https://www.youtube.com/watch?v=tlrHarbour01", next().getDataString());
        // The toolbar's right button shares: a chooser wraps a SEND intent whose stream points at
        // a file that must not be empty.
        detail.findViewById(com.velleto.commonui.R.id.toolbar_right_button).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void searchFiltersFilmsByNameHighlightsAndOpensOne() throws Exception {
        TicketNewActivity home = home("1", "Dubai");
        // The search button is the toolbar's right button inside the home frame.
        home.findViewById(R.id.frame).findViewById(com.velleto.commonui.R.id.toolbar_right_button).performClick();
        Activity search = follow();
        EditText box = search.findViewById(R.id.common_search_edit_text);
        RecyclerView results = search.findViewById(R.id.region_list);
        // An upper-case query still matches, giving exactly one result, and the highlight span
        // covers the matched letters in the name's own casing, Harb.
        box.setText("HARB");
        waitFor(() -> shown(results).contains("The Last Harbour"));
        assertEquals(1, results.getChildCount());
        Spanned name = (Spanned) ((TextView) results.findViewById(R.id.film_name)).getText();
        ForegroundColorSpan mark = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals("Harb", name.subSequence(name.getSpanStart(mark), name.getSpanEnd(mark)).toString());
        // A query with no match shows the no-result view.
        box.setText("zzz");
        waitFor(() -> search.findViewById(R.id.search_no_result).getVisibility() == View.VISIBLE);
        box.setText("sky");
        waitFor(() -> shown(results).contains("Sky Runners"));
        // The only result for sky is film 102.
        results.getChildAt(0).performClick();
        assertEquals("102", next().getStringExtra("movieid"));
    }

    @Test
    public void filmlessRegionShowsTheEmptyState() throws Exception {
        region("3", "Sharjah");
        TicketNewActivity home = launch(route("home"));
        // getState names the now-showing fragment's current state, and EmptyState is expected for
        // a region with no films.
        waitFor(() -> "EmptyState".equals(nowShowing(home).getState()));
    }

    @Test
    public void failedRequestShowsTheErrorStateAndRetryLoads() throws Exception {
        // A server started and stopped at once leaves a base URL where requests fail; saving it as
        // ServerBaseUrl sends the app there.
        StubServer gone = StubServer.start(0, java.nio.file.Paths.get("stubs/server/data.json"));
        gone.stop();
        CacheStore.getInstance().putString2("ServerBaseUrl", gone.baseUrl());
        region("1", "Dubai");
        TicketNewActivity home = launch(route("home"));
        waitFor(() -> "NetErrorState".equals(nowShowing(home).getState()));
        // Restoring the working URL before tapping Try again lets the retry succeed.
        CacheStore.getInstance().putString2("ServerBaseUrl", server.baseUrl());
        withText(page(home, 0), "Try again").performClick();
        waitFor(() -> shown(page(home, 0)).contains("The Last Harbour"));
    }

    /** Page i of the home pager (0 now showing, 1 coming soon). */
    static View page(TicketNewActivity home, int i) {
        // Reads the pager's child views, not its adapter, so the result is the page view itself.
        return ((ViewGroup) home.findViewById(R.id.viewpager)).getChildAt(i);
    }

    static NowplayingListFragment nowShowing(TicketNewActivity home) {
        // The activity's first fragment hosts the pager fragments as children; the now-showing one
        // is picked by type, and get() throws if there is none.
        return (NowplayingListFragment) home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NowplayingListFragment).findFirst().get();
    }

    /** Opens the options of a filter button and picks one. */
    static void pick(View filter, int button, String option) {
        // Lays out the whole window first so the filter's buttons have sizes before one is
        // clicked.
        shown(filter.getRootView());
        ((ViewGroup) filter).getChildAt(button * 2).performClick();
        idleFor(200);
        // The options open in a popup, read from the latest popup Robolectric recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = find(popup.getContentView(), v -> v instanceof ListView);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter; only those with a label are compared, and
            // each row whose label matches is clicked.
            View item = options.getAdapter().getView(i, null, options);
            if (item.findViewById(com.velleto.commonui.R.id.filter_option_label) != null
                    && option.equals(((TextView) item.findViewById(com.velleto.commonui.R.id.filter_option_label)).getText().toString())) {
                item.performClick();
            }
        }
        waitFor(() -> true);
    }
}
