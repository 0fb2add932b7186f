/*
 * Drives the order list and order detail screens through Robolectric against a stub server whose
 * data is edited once for the whole class. The class setup reads the stub data and keeps the first
 * user's orders minus one. It appends eight crafted orders, marks seats sold on two schedules and
 * starts the server again on a temporary copy. Tests sign in either through the login screen or
 * straight through the server with signIn, and open screens with launch and route. They then find
 * order rows, dialog buttons and drawn code images through the helpers at the end, and reuse the
 * seat helpers of SeatJobsTest.
 */
package com.ixravex.velleto;

import static com.ixravex.velleto.SeatJobsTest.field;
import static com.ixravex.velleto.SeatJobsTest.shows;
import static com.ixravex.velleto.SeatJobsTest.tap;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.model.order.OrderDetailMo;
import com.ixravex.velleto.ui.order.activity.BookingResultActivity;
import com.ixravex.velleto.ui.order.activity.OrderDetailActivity;
import com.ixravex.velleto.ui.order.activity.OrderListActivity;
import com.ixravex.velleto.ui.seat.activity.SelectSeatActivity;
import com.ixravex.velleto.ui.seat.widget.SeatArea;
import com.ixravex.velleto.ui.seat.widget.SeatPlan;
import com.ixravex.velleto.ui.seat.widget.SeatTable;
import com.velleto.commonui.component.listitem.holder.BaseItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.user.SessionManager;
import com.velleto.user.ui.LoginActivity;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.util.CacheStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class OrderJobsTest extends AppTestBase {

    /**
     * asha's orders: 700001 Upcoming (QR), 700002 Pending, 700004 Refunded, 700005 Failed, and for single tests
     * 700006 Upcoming at the barcode cinema, Pending 700007-700013 (seat C4 and most of 700012's area sold since).
     * Her Past order is left out, so the Past tab is empty.
     */
    @BeforeClass
    public static void ordersInEachCase() throws Exception {
        // Stops the shared stub server first, because it is started again on the edited copy of
        // the data at the end of this setup.
        server.stop();
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
        // Orders live in the first user's _orders array; Gson getters return the live elements, so
        // edits to this array change the tree written out below.
        JsonArray orders = data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("_orders");
        // Removing by index depends on the order of the stub file. With four orders kept and eight
        // appended, the list screen later counts 12 orders.
        orders.remove(2);
        // Each call gives id, schedule, seat area, server state and space-separated seat names;
        // 700006 is the only PAID addition, the rest are PENDING.
        order(orders, 700006, "5013", "211", "PAID", "C1 C2");
        order(orders, 700007, "5022", "111", "PENDING", "D1 D2");
        order(orders, 700008, "5002", "111", "PENDING", "C3 C4 C5");
        order(orders, 700009, "5033", "121", "PENDING", "A1 A2");
        order(orders, 700010, "5032", "211", "PENDING", "A5");
        order(orders, 700011, "5006", "311", "PENDING", "A1 A2");
        order(orders, 700012, "5001", "112", "PENDING", "H1 H2");
        order(orders, 700013, "5002", "111", "PENDING", "C4 C5");
        for (com.google.gson.JsonElement s : data.getAsJsonArray("schedules")) {
            // String.matches needs the whole id to match, so only schedules 5001 and 5002 change,
            // the ones behind 700012 and behind 700008 and 700013.
            if (s.getAsJsonObject().get("id").getAsString().matches("5001|5002")) {
                // JsonObject.add replaces any sold list the stub already had, so these eight seats
                // become the whole sold set of both schedules.
                s.getAsJsonObject().add("sold", JsonParser.parseString("[\"C4\",\"G1\",\"G2\",\"G3\",\"G4\",\"H2\",\"H3\",\"H4\"]"));
            }
        }
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        // The static server is replaced, so the tests of this class talk to the edited data.
        server = stubserver.StubServer.start(0, file);
    }

    private static void order(JsonArray orders, int id, String schedule, String area, String state, String seats) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("schedule", schedule);
        o.addProperty("area", area);
        // Turns "C3 C4 C5" into the JSON array ["C3","C4","C5"] by splitting on single spaces; a
        // single seat like "A5" gives a one-element array.
        o.add("seats", JsonParser.parseString("[\"" + seats.replace(" ", "\",\"") + "\"]"));
        o.add("tickets", new JsonObject());
        o.addProperty("state", state);
        // Age falls as the id rises: 700006 gets 994 minutes and 700013 gets 987, so later orders
        // read as newer.
        o.addProperty("ageMinutes", 1000 - id % 100);
        orders.add(o);
    }

    @Test
    public void orderListAfterLoginShowsOrdersByTab() throws Exception {
        // Opened before any sign-in, so the list is expected to send the user to the login screen.
        OrderListActivity signedOut = launch(route("orderlist"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(shows(signedOut, "Please sign in again"));
        // follow opens the activity that was just asked for; here it must be the login screen.
        Activity login = follow();
        assertTrue(login instanceof LoginActivity);
        ((LoginEditText) login.findViewById(R.id.login_email)).setTextValue("asha.rao@example.com");
        ((LoginEditText) login.findViewById(R.id.login_password)).setTextValue("Harbour#2024");
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishing marks the session as stored, after which the list is launched
        // afresh.
        waitFor(login::isFinishing);
        OrderListActivity list = launch(route("orderlist"));
        waitFor(() -> orders(list) > 0);
        assertEquals(12, orders(list));
        List<String> row = texts(row(list, "700001"));
        assertTrue(row.containsAll(List.of("The Last Harbour", "English / 2D / PG-13", "2 Ticket(s)", "Marina Walk Cinema / Screen 1", "Upcoming")));
        // The show time has no fixed text, so only its shape is checked: hour and minute, AM or
        // PM, a three-letter day name, a two-digit day and a three-letter month.
        assertTrue(row.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d [AP]M, \\w{3}, \\d\\d \\w{3}")));
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // Tabs 1 to 4 are checked, tab 0 being the All tab that row() works on. Items are read
        // right after select with no wait, so the tab filter is expected to apply at once.
        for (int tab = 1; tab < 5; tab++) {
            tabs.getTabAt(tab).select();
            for (Object item : items(list)) {
                // On tab 3 no item may be an order; on every other tab each order's state title
                // must equal the tab's label.
                if (tab == 3) assertFalse(((BaseItem) item).data instanceof OrderDetailMo);
                else assertEquals(tabs.getTabAt(tab).getText(), ((OrderDetailMo) ((BaseItem) item).data).getOrderState().title);
            }
            if (tab == 3) {
                waitFor(() -> true);
                assertTrue(texts(list.findViewById(R.id.recyclerview)).contains("No Past orders yet"));
            }
        }
    }

    @Test
    public void orderDetailShowsAmountsAndQrCode() throws Exception {
        OrderListActivity list = signedInList();
        row(list, "700001").performClick();
        OrderDetailActivity detail = follow();
        // Waits until the QR view holds a drawn bitmap, so the texts below are read after the
        // detail has loaded.
        waitFor(() -> code(detail, R.id.order_detail_qr_code_view) != null);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("The Last Harbour", "Marina Walk Cinema", "Gold", "B5,B6",
                "BK700001", "AED97.0", "Confirmation no. 700001"))); // 2 x 45.00 and the fee of 2 x 3.50
        // An order shown with a QR code must keep the barcode view hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_bar_code_view).getVisibility());
    }

    @Test
    public void orderDetailDrawsCode39WhenServerSaysBarcodeAndNoCodeWithoutOne() throws Exception {
        signIn();
        // 700006 is opened with cinema "2", which is expected to make the detail draw a barcode
        // instead of a QR code.
        OrderDetailActivity barcode = detail("700006", "2");
        waitFor(() -> code(barcode, R.id.order_detail_bar_code_view) != null);
        assertEquals(View.GONE, barcode.findViewById(R.id.order_detail_qr_code_view).getVisibility());
        OrderDetailActivity refunded = detail("700004", "2");
        // A filled state title marks the loaded detail; checking the code views before that would
        // pass on an empty screen too.
        waitFor(() -> ((TextView) refunded.findViewById(R.id.order_state_title)).getText().length() > 0);
        assertEquals(View.GONE, refunded.findViewById(R.id.order_detail_qr_code_view).getVisibility());
        assertEquals(View.GONE, refunded.findViewById(R.id.order_detail_bar_code_view).getVisibility());
    }

    @Test
    public void refundPendingOrderFromListReloadsIt() throws Exception {
        OrderListActivity list = signedInList();
        // row scrolls to and lays out the order's row first, so the refund button inside it exists
        // to be clicked.
        row(list, "700007").findViewById(R.id.order_list_pending_refund).performClick();
        // The request count is taken before OK, so only requests made after the refund is
        // confirmed are searched.
        int before = server.requests().size();
        clickDialogButton("OK");
        // After the refund the list must fetch the order states again.
        waitFor(() -> server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.startsWith("GET /order/orderstatusbyuser")));
        waitFor(() -> texts(row(list, "700007")).contains("Refunded"));
        assertTrue(shows(list, list.getString(R.string.order_refunded_desc)));
    }

    @Test
    public void refundRefusedInDetailShowsServerMessage() throws Exception {
        String session = signIn();
        OrderDetailActivity detail = detail("700009", "1");
        waitFor(() -> detail.findViewById(R.id.order_state_refund).isShown());
        // The server refunds the order directly, so the detail still offers refunding while the
        // order is no longer pending; the message must come from the server's refusal.
        post("/order/refund", session, "{\"TransId\":\"700009\"}"); // refunded elsewhere meanwhile
        detail.findViewById(R.id.order_state_refund).performClick();
        clickDialogButton("OK");
        waitFor(() -> shows(detail, "Only pending bookings can be refunded"));
    }

    @Test
    public void confirmPendingOrderMovesItToUpcoming() throws Exception {
        OrderListActivity list = signedInList();
        // Confirming a pending order from its row opens that order's detail.
        row(list, "700002").findViewById(R.id.order_list_pending_confirm).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderDetailActivity detail = follow();
        waitFor(() -> code(detail, R.id.order_detail_qr_code_view) != null);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("BK700002"));
        // The list activity stays alive behind the detail and must refresh the row to Upcoming.
        waitFor(() -> texts(row(list, "700002")).contains("Upcoming"));
    }

    @Test
    public void confirmWithSeatsTakenReselectsInTheOrdersArea() throws Exception {
        signIn();
        OrderDetailActivity detail = detail("700008", "1");
        waitFor(() -> detail.findViewById(R.id.order_state_confirm).isShown());
        detail.findViewById(R.id.order_state_confirm).performClick();
        // 700008 holds C3 C4 C5 on schedule 5002, where C4 was sold in setup, so confirming leads
        // to choosing seats again after this dialog.
        clickDialogButton("OK");
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("seatpick", pick.getAction());
        // transCount carries the number of seats in the order, three here.
        assertEquals(3, pick.getIntExtra("transCount", 0));
        SelectSeatActivity seats = follow();
        SeatTable table = seats.findViewById(R.id.seat_table);
        waitFor(() -> field(table, "seatPlan") != null);
        // Every area on the reselect map must be the order's own area 111.
        for (SeatArea area : ((SeatPlan) field(table, "seatPlan")).areas) assertEquals("111", area.area.extAreaId);
        // Four seats are tapped but only three may be picked, matching the order's three seats.
        for (String seat : new String[]{"B1", "B2", "B3", "B4"}) tap(table, seat);
        assertEquals(3, table.getSelectedSeatCount());
        seats.findViewById(R.id.book_button).performClick();
        clickDialogButton(seats.getString(R.string.ok));
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && "bookingresult".equals(next.getAction());
        });
        // Each server log entry pairs method and path with the result code, 0 here.
        assertTrue(server.requests().contains("POST /order/reselectseats -> 0"));
        assertTrue(follow() instanceof BookingResultActivity);
    }

    @Test
    public void confirmFailuresInTheList() throws Exception {
        String session = signIn();
        // The cached pending count starts at 5 so that the drop to 4 after one order turns out
        // refunded can be checked.
        CacheStore.getInstance().putInt("KEY_PENDING_COUNT", 5);
        OrderListActivity list = signedInList();
        row(list, "700010").findViewById(R.id.order_list_pending_confirm).performClick();
        // 700010 is expected to report its show as closed.
        waitFor(() -> shows(list, list.getString(R.string.show_closed)));
        row(list, "700012").findViewById(R.id.order_list_pending_confirm).performClick();
        // 700012 wants H1 and H2 on schedule 5001, and H2 was sold in setup, so its seats are
        // reported not available.
        waitFor(() -> shows(list, list.getString(R.string.order_seats_not_available)));
        // Refunding 700011 on the server first means confirming it finds the order refunded: the
        // row turns Refunded and the pending count drops from 5 to 4.
        post("/order/refund", session, "{\"TransId\":\"700011\"}");
        row(list, "700011").findViewById(R.id.order_list_pending_confirm).performClick();
        waitFor(() -> texts(row(list, "700011")).contains("Refunded"));
        assertEquals(4, CacheStore.getInstance().getInt("KEY_PENDING_COUNT", 0));
        row(list, "700013").findViewById(R.id.order_list_pending_confirm).performClick();
        clickDialogButton("OK");
        // 700013 holds C4 C5 on 5002 with C4 sold, so after the dialog the seat screen is asked
        // for with the order id, area 111 and two seats; getNextStartedActivity takes the intent
        // off the queue.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(List.of("seatpick", "700013", "111", 2, 2), List.of(pick.getAction(), pick.getStringExtra("transid"),
                pick.getStringExtra("levelid"), pick.getIntExtra("ticketcount", 0), pick.getIntExtra("transCount", 0)));
    }

    @Test
    public void orderStateFollowsTheServersWordExactly() {
        OrderDetailMo order = new OrderDetailMo();
        for (String status : new String[]{"Pending", "Upcoming", "Past", "Refunded", "pending", "Processing", null}) {
            order.status = status;
            // Only the four exact words map to their own state; anything else, such as lower-case
            // "pending", "Processing" or null, must give Failed.
            assertEquals(status != null && status.matches("Pending|Upcoming|Past|Refunded") ? status : "Failed", order.getOrderState().name());
        }
    }

    // ---- helpers ----

    /** Signs asha in on the server and stores the session as the app's login does. */
    private static String signIn() throws Exception {
        // Logs in straight through the server, without the login screen, and keeps only the
        // Session field of the reply.
        String session = post("/account/login", null, "{\"Email\":\"asha.rao@example.com\",\"Password\":\"Harbour#2024\"}").getAsJsonObject().get("Session").getAsString();
        // The same session string is passed as both values.
        SessionManager.getInstance().saveCredentials(session, session);
        return session;
    }

    private static OrderListActivity signedInList() throws Exception {
        // Skips logging in when a session is already stored.
        if (!SessionManager.getInstance().isLoggedIn()) signIn();
        OrderListActivity list = launch(route("orderlist"));
        // Returns only once at least one order item is listed.
        waitFor(() -> orders(list) > 0);
        return list;
    }

    private static OrderDetailActivity detail(String transId, String cinemaId) throws Exception {
        // transid picks the order and cinemaid the cinema; the barcode test depends on the cinema.
        return launch(route("orderdetail").putExtra("transid", transId).putExtra("cinemaid", cinemaId));
    }

    private static List items(OrderListActivity list) {
        return ((ListItemAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).getItems();
    }

    private static long orders(OrderListActivity list) {
        // Counts only items whose data is an order, leaving out any other item the adapter holds.
        return items(list).stream().filter(item -> ((BaseItem) item).data instanceof OrderDetailMo).count();
    }

    /** The row of an order on the All tab, scrolled into view. */
    private static View row(OrderListActivity list, String transId) {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        List items = items(list);
        for (int i = 0; i < items.size(); i++) {
            Object data = ((BaseItem) items.get(i)).data;
            // Matches the order's tradeId against the given id; the first match wins.
            if (data instanceof OrderDetailMo && transId.equals(((OrderDetailMo) data).tradeId)) {
                rv.scrollToPosition(i);
                // scrollToPosition alone only requests a new layout; measuring and laying out at
                // the current size binds the holder now, so findViewHolderForAdapterPosition finds
                // it.
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Fails the test when no listed order has the id.
        throw new AssertionError("no row for " + transId);
    }

    /** The code image drawn in a visible code view, or null. */
    private static Object code(Activity detail, int viewId) {
        View view = detail.findViewById(viewId);
        // Both code views hold their image under the same id, so the image is looked up inside the
        // given view.
        ImageView image = view.findViewById(R.id.order_detail_code_info);
        // A bitmap counts only while the view and its image are both shown; any other case gives
        // null, so waitFor keeps waiting.
        return view.isShown() && image.isShown() && image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** Waits for an alert with the button, then taps it. */
    private static void clickDialogButton(String text) {
        // The button is looked up again after the wait, which only reports that one exists.
        waitFor(() -> dialogButton(text) != null);
        dialogButton(text).performClick();
        waitFor(() -> true);
    }

    private static View dialogButton(String text) {
        // Only the latest dialog is checked, and only while it is an AlertDialog that is showing.
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing()) return null;
        // The positive button is tried before the negative one; the neutral button is not checked.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            TextView button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
            // contentEquals compares the label as characters, so a styled button text still
            // matches a plain String.
            if (button != null && text.contentEquals(button.getText())) return button;
        }
        return null;
    }
}
