/*
 * Robolectric tests for the showtime screens, run against a stub server whose data the class
 * rebuilds once. The setup pushes the server clock to the next 06:00, adds cinemas 9 to 20, and
 * makes one seat sold out. Each test first switches to region 1 and waits until the app clock has
 * picked up the server offset. Tests then launch screens by route and drive rows, showtime cells
 * and dialogs. They check started intents, toasts, dialogs and the request log of `server`. The
 * static helpers at the end find rows, cells, spinners and the ticket-type dialog, and the other
 * test classes share them.
 */
package com.ixravex.velleto;

import static com.ixravex.velleto.HomeJobsTest.home;
import static com.ixravex.velleto.HomeJobsTest.logIn;
import static com.ixravex.velleto.HomeJobsTest.next;
import static com.ixravex.velleto.HomeJobsTest.region;
import static com.ixravex.velleto.HomeJobsTest.route;
import static com.ixravex.velleto.HomeJobsTest.row;
import static com.ixravex.velleto.HomeJobsTest.serverWith;
import static com.ixravex.velleto.HomeJobsTest.shown;
import static com.ixravex.velleto.HomeJobsTest.snack;
import static com.ixravex.velleto.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.TickettypeMo;
import com.ixravex.velleto.ui.activity.TicketNewActivity;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.velleto.ui.cinema.item.CinemaWithFilmItem;
import com.velleto.commonui.component.fragment.ToolbarFragment;
import com.velleto.commonui.component.listitem.holder.BaseItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.widget.filter.FilterView;
import com.velleto.core.app.AppContext;
import com.velleto.util.CacheStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A film's cinemas, a cinema's films, ticket choice, cinema detail and favourites. */
public class ShowtimeJobsTest extends AppTestBase {

    /** Minutes from now to the next 06:00 (the server's days), so that the first day holds the shows of the next 18 hours. */
    static final long SIX_AM = (360 - LocalTime.now().toSecondOfDay() / 60 + 1440) % 1440;

    /**
     * The server's clock stands at 06:00. Cinemas 10-20 (region 1) show film 101 with 5001, cinema 9 has no shows;
     * cinema 3's only seat is sold for 5006.
     */
    @BeforeClass
    public static void showtimeServer() throws Exception {
        // The shared server is stopped before being replaced, and the static field is reassigned,
        // so every later test in this class talks to the rebuilt data.
        server.stop();
        // The lambda edits the JSON data before the server starts. Copies are appended to the end
        // of `cinemas` and `schedules`, so the fixed indexes 1, 2 and 5 used below still point at
        // the original entries.
        server = serverWith(d -> {
            // `SIX_AM` minutes of offset: at 08:30 local, minutes since midnight are 510, and (360
            // - 510 + 1440) % 1440 = 1290, so 06:00 the next day; at exactly 06:00 it is 0.
            d.addProperty("clockOffsetMinutes", SIX_AM);
            JsonArray cinemas = d.getAsJsonArray("cinemas");
            for (int i = 9; i <= 20; i++) {
                // `deepCopy` keeps edits to the copy off the template cinema at index 1, which
                // every pass of the loop copies again.
                JsonObject copy = cinemas.get(1).deepCopy().getAsJsonObject();
                copy.addProperty("CinemaId", String.valueOf(i));
                copy.addProperty("CinemaName", "Screens " + i);
                // Each copy gets its own screen id, which is how the added schedule is tied to
                // that cinema.
                copy.getAsJsonArray("_screens").get(0).getAsJsonObject().addProperty("id", "s" + i);
                cinemas.add(copy);
                // Cinema 9 is skipped here, so it is the one cinema with no schedule; ids run
                // "610" to "620".
                if (i > 9) d.getAsJsonArray("schedules").add(JsonParser.parseString("{id:'6" + i + "',movie:'101',screen:'s" + i + "',in:120,language:'English',version:'2D'}"));
            }
            // The first area of the first screen of the third original cinema is cut down to the
            // one seat A1.
            JsonObject area = cinemas.get(2).getAsJsonObject().getAsJsonArray("_screens").get(0).getAsJsonObject().getAsJsonArray("areas").get(0).getAsJsonObject();
            area.add("rows", JsonParser.parseString("[['A','1']]"));
            // Marking A1 sold on the sixth original schedule leaves that show with no free seats.
            d.getAsJsonArray("schedules").get(5).getAsJsonObject().add("sold", JsonParser.parseString("['A1']"));
        });
    }

    /**
     * Runs before every test, so each one starts in region 1 whatever an earlier test selected.
     */
    @Before
    public void dubai() {
        region("1", "Dubai");
        // The app clock must run ahead of the device clock by the server offset, within 90
        // seconds. Until then, showtimes would be judged against the wrong "now".
        waitFor(() -> Math.abs(AppContext.getInstance().getCurrentTime() - System.currentTimeMillis() - SIX_AM * 60000) < 90000);
    }

    @Test
    public void filmsCinemasShowHeaderDatesFilterAndColouredShowtimesAndReloadByDate() throws Exception {
        Activity list = launch(route("cinemalist").putExtra("movieid", "101"));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // More than 10 items means the first page of header, filter and cinema rows has arrived.
        waitFor(() -> rows.getAdapter().getItemCount() > 10);
        List<String> shown = shown(rows);
        assertTrue(shown.containsAll(List.of("The Last Harbour", "Sort", "City", "Cinema", "Marina Walk Cinema", "Screens 18")));
        // Screens 19 is missing before scrolling, so the first load is a partial page.
        assertFalse(shown.contains("Screens 19"));
        TextView first = cell(row(rows, "Marina Walk Cinema"), 0);
        // The first showtime cell is checked by the drawable it was created from, which is green
        // for an open show with many seats.
        assertEquals(R.drawable.common_green_corner_bg, shadowOf(first.getBackground()).getCreatedFromResId());
        assertTrue(first.getText().toString().endsWith("Screen 1"));
        rows.scrollBy(0, 100000);
        // Scrolling to the bottom must cause another request for this film's cinemas and bring in
        // Screens 20.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/master/showtime/cinemas/1/101/")) && shown(rows).contains("Screens 20"));
        TabLayout dates = list.findViewById(R.id.tab_layout);
        assertEquals(3, dates.getTabCount());
        // Only requests made after this point count, so an earlier load of the same date cannot
        // satisfy the wait below.
        int before = server.requests().size();
        dates.getTabAt(1).select();
        // The date sent in the path is the tag of the selected tab.
        waitFor(() -> server.requests().subList(before, server.requests().size()).contains("GET /master/showtime/cinemas/1/101/" + dates.getTabAt(1).getTag() + " -> 0"));
        waitFor(() -> shown(rows).contains("Creek Side Screens"));
        // The added cinemas only have shows on the first day, so after switching dates Screens 10
        // has gone.
        assertFalse(shown(rows).contains("Screens 10"));
    }

    @Test
    public void filmsCinemaFilterNarrowsTheList() throws Exception {
        Activity list = launch(route("cinemalist").putExtra("movieid", "101"));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Ten cinema rows are expected; header and filter items are not counted by `cinemas`.
        waitFor(() -> cinemas(rows).size() == 10);
        View filter = HomeJobsTest.find(rows, v -> v instanceof FilterView);
        FilmJobsTest.pick(filter, 2, "Screens 12");
        waitFor(() -> cinemas(rows).equals(List.of("Screens 12")));
        // Picking a second cinema replaces the first choice rather than adding to it.
        FilmJobsTest.pick(filter, 2, "Marina Walk Cinema");
        waitFor(() -> cinemas(rows).equals(List.of("Marina Walk Cinema")));
    }

    /** The cinemas the list shows, in order. */
    static List<String> cinemas(RecyclerView rows) {
        // Only `CinemaWithFilmItem` entries are read, so the filter and header items in the same
        // adapter are skipped.
        List<String> names = new ArrayList<>();
        for (BaseItem item : ((ListItemAdapter) rows.getAdapter()).getItems()) {
            if (item instanceof CinemaWithFilmItem) names.add(((CinemaWithFilmItem.CinemaFilmData) item.data).theatre.name);
        }
        return names;
    }

    /** A server three hours behind the app: its 5001 (two hours on) is over for the app and dropped, 5002 stays. */
    @Test
    public void interceptorDropsShowsAlreadyOver() throws Exception {
        // A second server whose clock is 180 minutes further back than the shared one; the app is
        // then ahead of it.
        StubServer behind = serverWith(d -> d.addProperty("clockOffsetMinutes", SIX_AM - 180));
        try {
            // The app is pointed at this server through the cached base URL. The `finally` stops
            // the server even when an assertion fails.
            CacheStore.getInstance().putString2("ServerBaseUrl", behind.baseUrl());
            Activity list = launch(route("cinemalist").putExtra("movieid", "101"));
            waitFor(() -> row(list.findViewById(R.id.recyclerview), "Marina Walk Cinema") != null);
            View marina = row(list.findViewById(R.id.recyclerview), "Marina Walk Cinema");
            // Only one showtime cell stays visible, the one not yet over by the app's clock.
            assertEquals(1, visibleCells(marina));
            assertEquals(R.drawable.common_green_corner_bg, shadowOf(cell(marina, 0).getBackground()).getCreatedFromResId());
        } finally {
            behind.stop();
        }
    }

    @Test
    public void closedOrSoldOutShowOnlyToasts() throws Exception {
        // In film 104's list the first show at Creek Side Screens is closed for booking.
        Activity list = launch(route("cinemalist").putExtra("movieid", "104"));
        waitFor(() -> row(list.findViewById(R.id.recyclerview), "Creek Side Screens") != null);
        cell(row(list.findViewById(R.id.recyclerview), "Creek Side Screens"), 0).performClick();
        assertEquals(list.getString(R.string.booking_closed), ShadowToast.getTextOfLatestToast());
        // Launched with region 2 as an extra, this list shows Corniche Cinema, whose first show is
        // the sold-out one from setup.
        Activity abuDhabi = launch(route("cinemalist").putExtra("movieid", "101").putExtra("regionid", "2"));
        waitFor(() -> row(abuDhabi.findViewById(R.id.recyclerview), "Corniche Cinema") != null);
        TextView soldOut = cell(row(abuDhabi.findViewById(R.id.recyclerview), "Corniche Cinema"), 0);
        assertTrue(soldOut.getText().toString().endsWith("Sold out"));
        soldOut.performClick();
        assertEquals(list.getString(R.string.ticket_sold_out), ShadowToast.getTextOfLatestToast());
        // Neither tap may go on to load ticket types.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/master/tickettypes/")));
    }

    @Test
    public void levelThenTicketTypesRefuseNoneThenGuestGoesToSeatPick() throws Exception {
        Activity list = launch(route("cinemalist").putExtra("movieid", "101"));
        Dialog types = ticketTypes(list, "Marina Walk Cinema", "Gold");
        // The ticket types are fetched by cinema, schedule and the chosen level's id.
        assertTrue(server.requests().contains("GET /master/tickettypes/1/5001/111 -> 0"));
        Spinner adult = spinner(types, 0);
        // The adult spinner has nine entries.
        assertEquals(9, adult.getCount());
        types.findViewById(R.id.tvok).performClick();
        // Confirming with every count at zero gives the snackbar and leaves the dialog open.
        assertEquals("Select No of Tickets", snack(list));
        assertTrue(types.isShowing());
        choose(types, 1, 1);
        // Setting the second row to 1 and then back to 0 checks that a row returned to zero is
        // left out of the result.
        choose(types, 1, 0);
        choose(types, 0, 2);
        types.findViewById(R.id.tvok).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Even a guest passes the pending-order count check before seat picking.
        assertTrue(server.requests().contains("GET /order/getOrderCountByStatus/PENDING -> 0"));
        Intent seats = next();
        assertEquals("seatpick", seats.getAction());
        assertEquals("1/5001/111/2", seats.getStringExtra("cinemaid") + "/" + seats.getStringExtra("scheduleid") + "/"
                + seats.getStringExtra("levelid") + "/" + seats.getIntExtra("ticketcount", 0));
        ArrayList<TickettypeMo> chosen = seats.getParcelableArrayListExtra("Ticketquantity");
        // Only the row with a non-zero count is passed on.
        assertEquals(1, chosen.size());
        assertEquals("Adult 2", chosen.get(0).getDesciption() + " " + chosen.get(0).Quantity);
    }

    @Test
    public void userWithPendingOrderIsSentToTheOrderList() throws Exception {
        // After logging in, the stub reports one pending order, so booking is diverted.
        logIn();
        Activity list = launch(route("cinemalist").putExtra("movieid", "101"));
        Dialog types = ticketTypes(list, "Marina Walk Cinema", "Platinum");
        choose(types, 0, 1);
        types.findViewById(R.id.tvok).performClick();
        // The wait ends once a dialog other than the ticket-type one is the latest shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != types);
        Dialog pending = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) pending.findViewById(R.id.pending_msg)).getText().toString().startsWith("You have 1 pending booking"));
        pending.findViewById(R.id.tvdialogok).performClick();
        assertEquals("orderlist", next().getAction());
        // Leaving for the order list also finishes the cinema list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void autoPickAreaBooksStraightAway() throws Exception {
        Activity list = launch(route("cinemalist").putExtra("movieid", "102"));
        // Film 102 at this cinema asks for no level, so `null` skips the level dialog.
        Dialog types = ticketTypes(list, "Marina Walk Cinema", null);
        choose(types, 0, 2);
        types.findViewById(R.id.tvok).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent booking = next();
        // This area is picked automatically, so booking skips seat picking and opens booking info
        // with a transaction id.
        assertEquals("moviebookinginfo", booking.getAction());
        assertEquals("1", booking.getStringExtra("cinemaid"));
        assertNotNull(booking.getStringExtra("transid"));
    }

    @Test
    public void cinemasFilmsShowNoticeInfoDatesAndFilmsAndBookOne() throws Exception {
        Activity films = launch(route("movielist").putExtra("cinemaid", "1"));
        RecyclerView rows = films.findViewById(R.id.recyclerview);
        waitFor(() -> shown(rows).contains("Sky Runners"));
        // The cinema's film list shows a notice, the cinema name and address, and its films.
        assertTrue(shown(rows).containsAll(List.of("Lift maintenance", "Marina Walk Cinema", "12 Marina Walk, Dubai", "Desert Signal", "The Last Harbour")));
        // The Last Harbour shows two showtime cells at cinema 1.
        assertEquals(2, visibleCells(row(rows, "The Last Harbour")));
        assertEquals(3, ((TabLayout) films.findViewById(R.id.tab_layout)).getTabCount());
        row(rows, "Sky Runners").performClick();
        Intent info = next();
        // The default for the book-button flag is `true`, so reading `false` proves the flag was
        // set explicitly.
        assertEquals("movieinfo/1/102/false", info.getAction() + "/" + info.getStringExtra("regionid") + "/" + info.getStringExtra("movieid")
                + "/" + info.getBooleanExtra("KEY_SHOW_BOOK_BTN", true));
        cell(row(rows, "Sky Runners"), 0).performClick();
        // Here the showtime opens the ticket-type dialog directly, with no level step.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_Tickettype) != null);
        Dialog types = ShadowDialog.getLatestDialog();
        choose(types, 0, 1);
        types.findViewById(R.id.tvok).performClick();
        Intent seats = next();
        assertEquals("seatpick", seats.getAction());
        assertEquals("1/5011/121/1", seats.getStringExtra("cinemaid") + "/" + seats.getStringExtra("scheduleid") + "/"
                + seats.getStringExtra("levelid") + "/" + seats.getIntExtra("ticketcount", 0));
    }

    @Test
    public void cinemaDetailFromBothCinemaTapsShowsFeaturesMapAndDirections() throws Exception {
        Activity list = launch(route("cinemalist").putExtra("movieid", "101"));
        waitFor(() -> row(list.findViewById(R.id.recyclerview), "Marina Walk Cinema") != null);
        // Tapping the cinema row in a film's list opens cinema detail.
        row(list.findViewById(R.id.recyclerview), "Marina Walk Cinema").performClick();
        assertEquals("cinemadetail", next().getAction());
        Activity films = launch(route("movielist").putExtra("cinemaid", "1"));
        waitFor(() -> row(films.findViewById(R.id.recyclerview), "12 Marina Walk, Dubai") != null);
        row(films.findViewById(R.id.recyclerview), "12 Marina Walk, Dubai").performClick();
        Intent open = next();
        // The films screen passes the whole theatre object; its id is checked.
        assertEquals("1", ((TheatreMo) open.getSerializableExtra("cinema_detail_mo")).id);
        Activity detail = launch(open);
        assertTrue(shown(detail.getWindow().getDecorView()).containsAll(List.of("Marina Walk Cinema", "12 Marina Walk, Dubai",
                "3D", "3D screens", "Parking", "Free parking for 3 hours")));
        // The map is hosted as a fragment in its container.
        assertNotNull(((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.map_fragment_container));
        detail.findViewById(R.id.fab_dir).performClick();
        // The directions button fires a geo URI built from the cinema's coordinates.
        assertEquals("geo:25.0800,55.1400", next().getDataString());
    }

    @Test
    public void favouriteToggleIsKeptByTheServerAndUpdatesTheTheatreList() throws Exception {
        logIn();
        TicketNewActivity home = home("1", "Dubai");
        // Item 1 of the drawer opens the theatre list in the home frame.
        tap(home.findViewById(R.id.left_drawer), 1);
        waitFor(() -> row(home.findViewById(R.id.frame), "Creek Side Screens") != null);
        // Marina Walk starts as a favourite and Creek Side does not.
        assertEquals("♥ ♡", favourite(row(home.findViewById(R.id.frame), "Marina Walk Cinema")) + " "
                + favourite(row(home.findViewById(R.id.frame), "Creek Side Screens")));
        Activity films = launch(route("movielist").putExtra("cinemaid", "2"));
        waitFor(() -> row(films.findViewById(R.id.recyclerview), "4 Creek Road, Dubai") != null);
        // Tapping the heart on cinema 2's info row sends the change to the server.
        row(films.findViewById(R.id.recyclerview), "4 Creek Road, Dubai").findViewById(R.id.cinema_favourite_icon).performClick();
        waitFor(() -> films.getString(R.string.cinema_favorite_added).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().contains("POST /ticketnew.app.account.cinemaFavorite -> 0"));
        // The home theatre list, still open, updates without being reloaded.
        assertEquals("♥", favourite(row(home.findViewById(R.id.frame), "Creek Side Screens")));
        Activity again = launch(route("movielist").putExtra("cinemaid", "2"));
        waitFor(() -> row(again.findViewById(R.id.recyclerview), "4 Creek Road, Dubai") != null);
        // A fresh launch reads the favourite back from the server.
        assertEquals("♥", favourite(row(again.findViewById(R.id.recyclerview), "4 Creek Road, Dubai")));
    }

    @Test
    public void cinemaWithoutShowsIsEmptyAndUnknownCinemaIsAnError() throws Exception {
        FragmentActivity quiet = launch(route("movielist").putExtra("cinemaid", "9"));
        // Cinema 9 has no schedules, so the screen ends in the empty state.
        waitFor(() -> "EmptyState".equals(((ToolbarFragment) quiet.getSupportFragmentManager().getFragments().get(0)).getState()));
        FragmentActivity unknown = launch(route("movielist").putExtra("cinemaid", "999"));
        // An id missing from the server data ends in the exception state.
        waitFor(() -> "ExceptionState".equals(((ToolbarFragment) unknown.getSupportFragmentManager().getFragments().get(0)).getState()));
    }

    @Test
    public void showtimeStyleFollowsClosedSoldOutAndSeatsLeft() {
        // The same cell is reused for every case, so each case must overwrite the background,
        // colour and text of the last one.
        TextView cell = new TextView(RuntimeEnvironment.getApplication());
        TheatreMo cinema = new TheatreMo();
        long now = AppContext.getInstance().getCurrentTime();
        // Columns are close time, free seats, total seats, expected background, text colour and
        // text ending. Past close gives grey with the screen name; 0 free gives grey "Sold out"; 5
        // gives red; 31 gives green with the screen name; 30 gives yellow with a seat count. With
        // 100 seats, the change from yellow to green falls between 30 and 31.
        Object[][] cases = {
                {now - 1000, 0, 100, R.drawable.common_grey_corner_bg, R.color.common_color37, "Screen 1"},
                {now + 60000, 0, 100, R.drawable.common_grey_corner_bg, R.color.common_color37, "Sold out"},
                {now + 60000, 5, 100, R.drawable.common_red_corner_bg, R.color.common_color8, "5 seats left"},
                {now + 60000, 31, 100, R.drawable.common_green_corner_bg, R.color.common_color3, "Screen 1"},
                {now + 60000, 30, 100, R.drawable.common_yellow_corner_bg, R.color.common_color2, "30 seats left"},
        };
        for (Object[] c : cases) {
            ScheduleMo show = new ScheduleMo();
            show.screen = "Screen 1";
            // The show starts an hour from now, so none of these cases counts as expired, even one
            // past its close time.
            show.showtime = now + 3600000;
            show.closeTime = (long) c[0];
            show.availableSeatCount = (int) c[1];
            show.seatCount = (int) c[2];
            assertTrue(ScheduleAvailability.applyScheduleStyle(cell, cinema, show, 1000));
            assertEquals(c[3], shadowOf(cell.getBackground()).getCreatedFromResId());
            assertEquals(cell.getResources().getColor((int) c[4]), cell.getCurrentTextColor());
            assertTrue(cell.getText().toString().endsWith((String) c[5]));
            assertFalse(ScheduleAvailability.isExpired(show));
        }
        // With seats hidden for the cinema, a low count of 3 still shows the screen name instead
        // of a seat count.
        cinema.hiddenAvailableSeat = true;
        ScheduleMo few = new ScheduleMo();
        few.screen = "Screen 1";
        few.closeTime = now + 60000;
        few.availableSeatCount = 3;
        few.seatCount = 100;
        ScheduleAvailability.applyScheduleStyle(cell, cinema, few, 1000);
        assertTrue(cell.getText().toString().endsWith("Screen 1"));
        // Expiry needs both the close time and the showtime in the past.
        few.closeTime = now - 1000;
        few.showtime = now - 1000;
        assertTrue(ScheduleAvailability.isExpired(few));
    }

    /** The showtime cells (children of the flexbox) of a cinema or film row. */
    static TextView cell(View row, int i) {
        // Returns the child at position i of the row's flexbox, cast to `TextView`.
        return (TextView) ((ViewGroup) row.findViewById(R.id.flexboxlayout)).getChildAt(i);
    }

    static int visibleCells(View row) {
        ViewGroup box = row.findViewById(R.id.flexboxlayout);
        int n = 0;
        // A hidden box counts as 0 even when its children are visible.
        for (int i = 0; box.getVisibility() == View.VISIBLE && i < box.getChildCount(); i++) {
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    static String favourite(View row) {
        // The favourite state is the heart character shown in the icon's text.
        return ((TextView) row.findViewById(R.id.cinema_favourite_icon)).getText().toString();
    }

    /** Taps a cinema's first showtime, picks the level (when one is asked) and gives the ticket-type dialog. */
    static Dialog ticketTypes(Activity list, String cinema, String level) {
        waitFor(() -> row(list.findViewById(R.id.recyclerview), cinema) != null);
        cell(row(list.findViewById(R.id.recyclerview), cinema), 0).performClick();
        if (level != null) {
            Dialog levels = ShadowDialog.getLatestDialog();
            RecyclerView areas = levels.findViewById(R.id.rv_Ticketlevel);
            // The level dialog lists each level with its status, in this order.
            assertEquals(List.of("Gold", "Available", "Platinum", "Available"), shown(areas));
            View pick = HomeJobsTest.row(areas, level);
            // The point lies 5 pixels inside the chosen row, in the list's coordinates. A down and
            // an up 50 ms apart are sent to the list rather than calling `performClick` on the
            // row.
            float x = pick.getLeft() + 5, y = pick.getTop() + 5;
            long t = SystemClock.uptimeMillis();
            areas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            areas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        // The latest dialog may still be the level dialog, so the wait checks for the ticket-type
        // list itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_Tickettype) != null);
        return ShadowDialog.getLatestDialog();
    }

    static Spinner spinner(Dialog types, int row) {
        RecyclerView rows = types.findViewById(R.id.rv_Tickettype);
        // `shown` is called for its effect on the list and its result is dropped. The row index
        // then counts from the first child the list currently holds.
        shown(rows);
        return rows.getChildAt(row).findViewById(R.id.sp_showclass_count);
    }

    static void choose(Dialog types, int row, int count) {
        // The count is the spinner position; position 2 means two tickets.
        spinner(types, row).setSelection(count);
        shown(types.findViewById(R.id.rv_Tickettype));
        // The wait has a condition that is already true; the helper returns after one pass of
        // `waitFor`.
        waitFor(() -> true);
    }
}
