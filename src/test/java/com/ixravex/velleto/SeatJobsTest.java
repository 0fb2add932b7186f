/*
 * Drives the seat selection screen through Robolectric against the in-process stub server, from
 * the showtime dialogs through picking seats to the lock request and the booking summary. Tests
 * reach the screen either from the cinema list with showtimeToNext or directly with seatScreen.
 * They tap seats at the points the SeatTable's own matrix gives them, then read back seat states,
 * the bottom bar and the server's request log. Seats are read through reflection on the table's
 * private seatPlan and matrix fields. As the tests assert, state 0 marks sold or taken seats, 1
 * open ones and 2 a picked twin. OrderJobsTest reuses the static helpers.
 */
package com.ixravex.velleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.model.film.TickettypeMo;
import com.ixravex.velleto.ui.order.activity.MovieBookingInfoActivity;
import com.ixravex.velleto.ui.seat.widget.SeatArea;
import com.ixravex.velleto.ui.seat.widget.SeatItem;
import com.ixravex.velleto.ui.seat.widget.SeatPlan;
import com.ixravex.velleto.ui.seat.widget.SeatRow;
import com.ixravex.velleto.ui.seat.widget.SeatTable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The seat screen against the in-process server (schedule 5001: Gold 111 with A1 A2 D4 D5 sold and F5 broken, Platinum 112 with twins in row G). */
public class SeatJobsTest extends AppTestBase {

    @Test
    public void seatMapFromShowtime() throws Exception {
        Activity list = launch(route("cinemalist").putExtra("movieid", "101").putExtra("regionid", "1"));
        // Picks level index 0 and two tickets of the first type; the seatpick intent must carry
        // schedule 5001 and level 111.
        Intent pick = showtimeToNext(list, "Screen 1", 0, 2); // Gold, 2 adults
        assertEquals(List.of("seatpick", "5001", "111", 2), List.of(pick.getAction(), pick.getStringExtra("scheduleid"), pick.getStringExtra("levelid"), pick.getIntExtra("ticketcount", 0)));
        Activity seats = follow();
        SeatTable table = table(seats);
        assertTrue(texts(seats.getWindow().getDecorView()).containsAll(List.of("The Last Harbour", "English / 2D / PG-13", "Marina Walk Cinema - Screen 1")));
        SeatArea gold = plan(table).areas.get(0);
        assertEquals("111", gold.area.extAreaId);
        // Gold has six rows, the last one named F.
        assertEquals(6, gold.rows.size());
        assertEquals("F", gold.rows.get(5).name);
        assertEquals(60, seat(table, "A5").left - seat(table, "A4").left); // the gap between 4 and 5
        for (String sold : new String[]{"A1", "A2", "D4", "D5"}) assertEquals(0, seat(table, sold).state);
        assertEquals(1, seat(table, "A3").state);
        ViewGroup frame = (ViewGroup) table.getParent();
        View thumbnail = frame.findViewById(R.id.thumbnail);
        float[] before = values(table);
        long t = SystemClock.uptimeMillis();
        // A drag from (100,100) to (160,140) must move the x translation by more than 1 px and
        // show the thumbnail, which hides again within a second of lifting.
        table.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        table.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 140, 0));
        assertNotEquals(before[Matrix.MTRANS_X], values(table)[Matrix.MTRANS_X], 1f); // panned
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        table.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 140, 0));
        idleFor(1000);
        assertEquals(View.GONE, thumbnail.getVisibility());
        touch(table, 10, 20); // a tap zooms in
        idleFor(500);
        // Once the zoom has run, the scale is 1.5.
        assertEquals(1.5f, values(table)[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void pickingUpToTheTicketCountAndReleasing() throws Exception {
        Activity seats = seatScreen("111", 2);
        SeatTable table = table(seats);
        float[] e1 = spot(table, "E1");
        long t = SystemClock.uptimeMillis();
        table.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, e1[0], e1[1], 0));
        // ACTION_CANCEL ends this touch instead of ACTION_UP.
        table.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, e1[0], e1[1], 0));
        idleFor(1000);
        assertEquals(0, table.getSelectedSeatCount()); // a cancelled touch picks nothing
        table.onTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_DOWN, e1[0], e1[1], 0));
        table.onTouchEvent(twoFingers(t + 1150, MotionEvent.ACTION_POINTER_DOWN, e1));
        table.onTouchEvent(twoFingers(t + 1200, MotionEvent.ACTION_POINTER_UP, e1));
        table.onTouchEvent(MotionEvent.obtain(t, t + 1250, MotionEvent.ACTION_UP, e1[0], e1[1], 0));
        idleFor(1000);
        assertEquals(0, table.getSelectedSeatCount()); // nor does a pinch whose first finger stays put
        tap(table, "E1");
        tap(table, "E2");
        tap(table, "E3");
        // A third seat over the count of 2 is refused with this message, and E3 stays open.
        assertTrue(shows(seats, "You can select up to 2 seats"));
        assertEquals(1, seat(table, "E3").state);
        assertTrue(texts(seats.findViewById(R.id.bottom_view)).containsAll(List.of("E1", "E2", "Gold", "2 seats")));
        // Tapping a picked seat releases it, after which the bottom bar lists only E1.
        tap(table, "E2");
        assertEquals(1, seat(table, "E2").state);
        assertEquals(List.of("E1", "Gold", "1 seats", "Book"), texts(seats.findViewById(R.id.bottom_view)));
    }

    @Test
    public void selectionRulesOtherAreaSoldBrokenAndTwinPairs() throws Exception {
        // Level "0" gives a map with both Gold and Platinum seats, which the taps in rows A to H
        // rely on.
        Activity seats = seatScreen("0", 2);
        SeatTable table = table(seats);
        tap(table, "A1");
        // A1 is sold.
        assertTrue(shows(seats, seats.getString(R.string.seat_already_select)));
        tap(table, "F5");
        assertTrue(shows(seats, "Seat Broken"));
        tap(table, "B3");
        tap(table, "H2");
        // B3 is a Gold seat and H2 a Platinum one, so H2 is refused while B3 is held.
        assertTrue(shows(seats, seats.getString(R.string.seat_diff_area_toast)));
        assertEquals(1, seat(table, "H2").state);
        tap(table, "B3"); // released: any area again
        tap(table, "G3");
        // G3 brings in its twin G4, so one tap fills the count of 2.
        assertEquals(2, seat(table, "G3").getTwin().state);
        assertEquals(2, table.getSelectedSeatCount());
        assertTrue(texts(seats.findViewById(R.id.bottom_view)).containsAll(List.of("G3", "G4", "Platinum", "2 seats")));
        tap(table, "H2"); // the pair already fills the count
        assertTrue(shows(seats, "You can select up to 2 seats"));
        // The selected count is 2 while getSelectedSeats has one entry, so a twin pair is held as
        // a single seat item.
        assertEquals(List.of(0, 1, 1), List.of(seat(table, "A1").state, seat(table, "F5").state, table.getSelectedSeats().size()));
    }

    @Test
    public void bookTwinPairAfterAreaMessageLocksBothSeatsAndOpensSummary() throws Exception {
        int before = server.requests().size();
        Activity seats = seatScreen("0", 2);
        SeatTable table = table(seats);
        tap(table, "H1");
        seats.findViewById(R.id.book_button).performClick();
        // One seat out of two is not enough to book.
        assertTrue(shows(seats, "Please select 2 seats"));
        tap(table, "H1");
        // H1 is released and G1 picked, whose twin completes the pair.
        tap(table, "G1");
        seats.findViewById(R.id.book_button).performClick();
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(message.getWindow().getDecorView()).get(0).startsWith("Recliner seats come with"));
        // No lock request may go out while the message dialog is open.
        assertFalse(since(before).stream().anyMatch(r -> r.startsWith("POST /trans/inittrans")));
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted();
        assertEquals("moviebookinginfo", next.getAction());
        assertEquals("1", next.getStringExtra("cinemaid"));
        assertEquals(480, next.getLongExtra("lockDuration", 0));
        assertTrue(next.getLongExtra("lockStartTime", 0) > 0);
        assertEquals(List.of("112001", "112002"), soldSeats("112")); // the server locked the pair from the one id sent
        assertTrue(follow() instanceof MovieBookingInfoActivity);
    }

    @Test
    public void lockRefusedByServerShowsItsMessage() throws Exception {
        Activity seats = seatScreen("111", 2);
        SeatTable table = table(seats);
        tap(table, "B3");
        tap(table, "B4");
        // Another client takes a seat on the server first, so the app's own lock of B3 and B4 is
        // refused with the server's message naming B4.
        post("/trans/inittrans", null, "{\"CinemaId\":\"1\",\"ScheduleId\":\"5001\",\"SeatingAreaId\":\"111\",\"TotalAdmits\":1,\"SeatIds\":\"111054\",\"TicketTypes\":[]}");
        seats.findViewById(R.id.book_button).performClick();
        waitFor(() -> shows(seats, "Seat B4 is no longer available"));
        // A refused lock must start no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void autoSeatAreaBooksWithoutTheMap() throws Exception {
        int before = server.requests().size();
        Activity list = launch(route("cinemalist").putExtra("movieid", "102").putExtra("regionid", "1"));
        // Level -1 skips the level dialog; three tickets for this screen lead straight to the
        // booking summary.
        Intent next = showtimeToNext(list, "Screen 2", -1, 3);
        assertEquals("moviebookinginfo", next.getAction());
        // soldSeats reads schedule 5011 for area 121.
        assertEquals(3, soldSeats("121").size() - 2); // B5 B6 were sold before
        // The seat map is never fetched.
        assertFalse(since(before).stream().anyMatch(r -> r.startsWith("GET /trans/seats")));
    }

    @Test
    public void backFromSummaryClearsSelectionAndRefreshesSoldSeats() throws Exception {
        int before = server.requests().size();
        Activity seats = seatScreen("111", 2);
        SeatTable table = table(seats);
        tap(table, "C3");
        tap(table, "C4");
        seats.findViewById(R.id.book_button).performClick();
        nextStarted();
        // The request code the seat screen used is kept so the summary's result can be handed
        // back.
        int requestCode = shadowOf(seats).peekNextStartedActivityForResult().requestCode;
        MovieBookingInfoActivity summary = follow();
        // Waits for the summary to fill in before pressing back.
        waitFor(() -> ((TextView) summary.findViewById(R.id.summary_movie_name)).length() > 0);
        // Takes one more seat on the server while the summary is open.
        post("/trans/inittrans", null, "{\"CinemaId\":\"1\",\"ScheduleId\":\"5001\",\"SeatingAreaId\":\"111\",\"TotalAdmits\":1,\"SeatIds\":\"111151\",\"TicketTypes\":[]}");
        summary.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(summary::isFinishing);
        // Backing out through the confirm dialog finishes the summary with result code 11 and
        // aborts the lock.
        assertEquals(11, shadowOf(summary).getResultCode());
        assertTrue(since(before).contains("POST /trans/aborttrans -> 0"));
        // Robolectric does not deliver results between activities on its own, so result 11 goes to
        // the seat screen by hand. The seat screen must then reload the sold seats and clear its
        // selection.
        shadowOf(seats).callOnActivityResult(requestCode, 11, null);
        waitFor(() -> since(before).contains("GET /trans/soldseats/1/5001/111 -> 0"));
        waitFor(() -> seat(table, "D1").state == 0); // locked meanwhile by someone else
        assertEquals(0, table.getSelectedSeatCount());
        // C3, held by the aborted booking, is open again.
        assertEquals(1, seat(table, "C3").state);
    }

    // ---- helpers ----

    /** Taps a showtime of the cinema list, the level (or none), a ticket count of the first type, OK; the screen asked for. */
    static Intent showtimeToNext(Activity list, String screen, int level, int count) throws Exception {
        // Waits for a text ending with the screen name, then clicks the first view whose whole
        // text is that string.
        waitFor(() -> texts(list.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith(screen)));
        find(list.getWindow().getDecorView(), texts(list.getWindow().getDecorView()).stream().filter(t -> t.endsWith(screen)).findFirst().get()).performClick();
        idleFor(100);
        if (level >= 0) {
            RecyclerView levels = ShadowDialog.getLatestDialog().findViewById(R.id.rv_Ticketlevel);
            View row = levels.getChildAt(level);
            // The level row is touched at its centre rather than clicked.
            touch(levels, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        }
        // Either way, a dialog with the ticket-type list must come up next.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_Tickettype) != null);
        Dialog types = ShadowDialog.getLatestDialog();
        idleFor(100);
        ((Spinner) ((RecyclerView) types.findViewById(R.id.rv_Tickettype)).getChildAt(0).findViewById(R.id.sp_showclass_count)).setSelection(count);
        idleFor(100);
        types.findViewById(R.id.tvok).performClick();
        // The intent is peeked, not taken, so follow can still open it.
        return nextStarted();
    }

    /** The seat screen as the ticket dialog opens it for schedule 5001, with adults only. */
    static Activity seatScreen(String level, int count) throws Exception {
        // A single adult type with ticket id 1 and the quantity as text;
        // putParcelableArrayListExtra needs an ArrayList.
        TickettypeMo adult = new TickettypeMo();
        adult.setTicketId(1);
        adult.setQuantity(String.valueOf(count));
        ArrayList<TickettypeMo> types = new ArrayList<>(List.of(adult));
        return launch(route("seatpick").putExtra("cinemaid", "1").putExtra("scheduleid", "5001").putExtra("levelid", level)
                .putExtra("ticketcount", count).putParcelableArrayListExtra("Ticketquantity", types));
    }

    static List<String> since(int before) {
        // Returns the requests from index before onward, so checks cover only what a test step
        // sent.
        return server.requests().subList(before, server.requests().size());
    }

    static Intent nextStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static SeatTable table(Activity seats) {
        SeatTable table = seats.findViewById(R.id.seat_table);
        // seatPlan is set once the plan has loaded, and no seat can be read before that.
        waitFor(() -> field(table, "seatPlan") != null);
        return table;
    }

    static SeatPlan plan(SeatTable table) {
        return (SeatPlan) field(table, "seatPlan");
    }

    static boolean shows(Activity activity, String text) {
        // Idling the main looper first lets pending toasts and text updates appear.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    static View find(View v, String text) {
        // Searches depth-first in child order and returns the first exact match, or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, dispatched through the view so its own
        // touch handling sees a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class, not its superclasses; any
            // reflection failure becomes an AssertionError.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static float[] values(SeatTable table) {
        float[] v = new float[9];
        ((Matrix) field(table, "matrix")).getValues(v);
        return v;
    }

    static SeatItem seat(SeatTable table, String label) {
        // Searches every area and row; the first seat with the name wins, and a missing name fails
        // the test.
        for (SeatArea area : plan(table).areas)
            for (SeatRow row : area.rows) for (SeatItem s : row.seats) if (label.equals(s.seat.name)) return s;
        throw new AssertionError("no seat " + label);
    }

    /** Taps a seat where the table draws it, then lets the zoom run. */
    static void tap(SeatTable table, String label) {
        float[] p = spot(table, label);
        touch(table, p[0], p[1]);
        idleFor(1000);
    }

    /** The point where the table draws a seat. */
    static float[] spot(SeatTable table, String label) {
        SeatItem s = seat(table, label);
        // A 2 px box at the seat's top-left corner, converted to px, is mapped through the table's
        // matrix. Its centre is a point just inside that corner after pan and zoom; at scale 1.5
        // it lies 1.5 px in from the mapped corner on each axis.
        RectF r = new RectF(table.dpToPx(s.left), table.dpToPx(s.top), table.dpToPx(s.left) + 2, table.dpToPx(s.top) + 2);
        ((Matrix) field(table, "matrix")).mapRect(r);
        return new float[]{r.centerX(), r.centerY()};
    }

    /** A second finger 200 px right of the first, landing or lifting. */
    static MotionEvent twoFingers(long t, int action, float[] p) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            coords[i].x = p[0] + 200 * i;
            coords[i].y = p[1];
        }
        // Shifting 1 into the pointer-index bits marks pointer 1 as the one landing or lifting.
        // The event has two pointers, no meta or button state and precision 1, with device, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain(t, t, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Seats the server holds (sold or locked) in an area of schedule 5001/5011. */
    static List<String> soldSeats(String area) throws Exception {
        // Areas starting with "12" belong to schedule 5011 and all others to 5001, so "121" reads
        // 5011 while "111" and "112" read 5001.
        String schedule = area.startsWith("12") ? "5011" : "5001";
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/trans/soldseats/1/" + schedule + "/" + area).openConnection();
        // The reply is read whole as UTF-8; an HTTP error status makes getInputStream throw
        // instead.
        JsonElement body = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("body");
        List<String> out = new ArrayList<>();
        // The held seats come from the SoldSeats array of the first data entry, as strings.
        for (JsonElement e : body.getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("SoldSeats")) out.add(e.getAsString());
        return out;
    }
}
