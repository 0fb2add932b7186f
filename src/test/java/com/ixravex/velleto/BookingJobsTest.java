/*
 * Exercises the booking path from a seat lock onward: the summary screen, picked and typed offers,
 * the lock running out, payment through the gateway page and its redirect, and the pending-order
 * dialog. Each test locks its own seat ids through the server, so no two tests share a lock. A
 * test takes a mark from server.requests().size(), then checks both the screen text and the
 * requests the stub logged since that mark. The helper summary opens the summary, while offerList
 * and pay build on an open summary. Intents the app starts are read with nextStarted and opened
 * with follow.
 */
package com.ixravex.velleto;

import static com.ixravex.velleto.SeatJobsTest.nextStarted;
import static com.ixravex.velleto.SeatJobsTest.route;
import static com.ixravex.velleto.SeatJobsTest.shows;
import static com.ixravex.velleto.SeatJobsTest.since;
import static com.ixravex.velleto.SeatJobsTest.soldSeats;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.ui.order.activity.BookingResultActivity;
import com.ixravex.velleto.ui.order.activity.MovieBookingInfoActivity;
import com.ixravex.velleto.ui.order.activity.OfferListActivity;
import com.ixravex.velleto.ui.order.activity.PaymentGatewayActivity;
import com.velleto.user.SessionManager;
import com.velleto.util.CacheStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stubserver.StubServer;

/** From a lock of B-row seats of schedule 5001 (1 adult 45.00 + 1 child 35.00, fee 2 x 3.50). */
public class BookingJobsTest extends AppTestBase {

    @Test
    public void summaryShowsTheLockAndRefusesMissingMobileBeforeSending() throws Exception {
        // Tickets are 45.00 + 35.00 = 80.0, the fee is 2 x 3.50 = 7.00, and the total is 87.0. The
        // timer must show 07 or 08 minutes left.
        MovieBookingInfoActivity summary = summary("111051,111052", null);
        assertTrue(texts(summary.getWindow().getDecorView()).containsAll(List.of("The Last Harbour", "English / 2D / PG-13", "Screen 1", "Marina Walk Cinema",
                "Gold", "B1,B2", "2 Ticket(s)", "AED80.0", "Booking Fee  7.00", "AED87.0")));
        assertTrue(((TextView) summary.findViewById(R.id.summary_time_view)).getText().toString().matches("Time left 0[78]:\\d\\d"));
        // Everything logged after this mark comes back from since(before). The empty list proves
        // the missing mobile was refused before any request.
        int before = server.requests().size();
        contact(summary, "asha.rao@example.com", "");
        summary.findViewById(R.id.summary_btn_continue).performClick();
        assertTrue(shows(summary, summary.getString(R.string.mobile_number)));
        assertEquals(List.of(), since(before));
    }

    @Test
    public void pickedOfferDiscountsTheTotalAndRemovingItRestoresIt() throws Exception {
        CacheStore.getInstance().putBoolean2("KEY_IS_OFFER", true); // as the home screen stores the server's IsOffer
        MovieBookingInfoActivity summary = summary("111053,111054", null);
        contact(summary, "asha.rao@example.com", "9800000001");
        OfferListActivity offers = offerList(summary);
        RecyclerView list = offers.findViewById(R.id.recyclerview);
        assertTrue(texts(list).containsAll(List.of("20% off your tickets", "WEEKDAY20", "10 off at Dubai cinemas", "FLAT10")));
        assertFalse(texts(list).contains("HARBOUR5")); // a unique code is not listed
        list.getChildAt(0).findViewById(R.id.btn_apply).performClick();
        waitFor(offers::isFinishing);
        // The offer screen's result is handed back by hand with request code 23, since Robolectric
        // does not deliver it on its own.
        shadowOf(summary).callOnActivityResult(23, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        // 20% of the 80.0 in tickets is 16.0, and 87.0 - 16.0 leaves 71.0.
        assertTrue(texts(summary.getWindow().getDecorView()).containsAll(List.of("Offer Applied ", "AED16.0", "AED71.0")));
        int before = server.requests().size();
        // Removing the applied offer and confirming with OK brings the total back to 87.0 and logs
        // one aborttrans call.
        summary.findViewById(R.id.rl_offer).performClick();
        clickDialogButton("OK");
        waitFor(() -> shows(summary, "Apply Offer"));
        assertTrue(shows(summary, "AED87.0"));
        assertTrue(since(before).contains("POST /trans/aborttrans -> 0"));
        assertTrue(soldSeats("111").containsAll(List.of("111053", "111054"))); // the lock is kept
    }

    /** 15% of tickets for 45.00 + 47.30 is 13.845: the summary shows it to the cent. */
    @Test
    public void percentageOfferIsRoundedToCents() throws Exception {
        // The class's server is kept in shared while this test uses its own. The finally block
        // stops that one and puts shared back, so later tests and stopServer see the original.
        StubServer shared = server;
        // The first offer's percent becomes 15 and the second ticket type costs 47.30. So 92.30 +
        // 7.00 - 13.85 gives the expected total of 85.45.
        server = HomeJobsTest.serverWith(d -> {
            d.getAsJsonArray("offers").get(0).getAsJsonObject().addProperty("_percent", 15);
            HomeJobsTest.cinema(d, 0).getAsJsonArray("_screens").get(0).getAsJsonObject().getAsJsonArray("areas").get(0).getAsJsonObject()
                    .getAsJsonArray("ticketTypes").get(1).getAsJsonObject().addProperty("TicketRate", "47.30");
        });
        try {
            // The app reads the server address from this cache entry, so it is pointed at the new
            // server before the summary opens.
            CacheStore.getInstance().putString2("ServerBaseUrl", server.baseUrl());
            CacheStore.getInstance().putBoolean2("KEY_IS_OFFER", true);
            MovieBookingInfoActivity summary = summary("111053,111054", null);
            contact(summary, "asha.rao@example.com", "9800000001");
            OfferListActivity offers = offerList(summary);
            ((RecyclerView) offers.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.btn_apply).performClick();
            waitFor(offers::isFinishing);
            shadowOf(summary).callOnActivityResult(23, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
            assertTrue(texts(summary.getWindow().getDecorView()).containsAll(List.of("AED13.85", "AED85.45")));
        } finally {
            server.stop();
            server = shared;
        }
    }

    @Test
    public void typedOfferCodeIsValidatedByTheServer() throws Exception {
        MovieBookingInfoActivity summary = summary("111056,111057", null);
        // The offer list is opened directly with the extras the summary would pass. The first code
        // gets the server's refusal dialog and leaves the screen open. The lowercase code is then
        // accepted with result code 11 and an offer amount of 87.0 - 10.0 = 77.0.
        Intent open = new Intent(route("ticketnewofferlist")).putExtra("cinemaid", "1").putExtra("movieid", "101")
                .putExtra("transid", transId(summary)).putExtra("emailid", "asha.rao@example.com").putExtra("phonenumber", "9800000001");
        OfferListActivity offers = launch(open);
        ((EditText) offers.findViewById(R.id.et_promocode)).setText("SUMMER50");
        offers.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This offer code is not valid for this booking"));
        clickDialogButton("OK");
        assertFalse(offers.isFinishing());
        ((EditText) offers.findViewById(R.id.et_promocode)).setText("flat10");
        offers.findViewById(R.id.btn_apply).performClick();
        waitFor(offers::isFinishing);
        Intent result = shadowOf(offers).getResultIntent();
        assertEquals(11, shadowOf(offers).getResultCode());
        assertEquals(List.of("77.0", "10.0", "flat10"), List.of(result.getStringExtra("offeramount"), result.getStringExtra("discountAmount"), result.getStringExtra("promocode")));
    }

    @Test
    public void lockRunningOutAlertsBlocksContinueAndBackReleasesWithoutAsking() throws Exception {
        MovieBookingInfoActivity summary = summary("111058,111059", null);
        contact(summary, "asha.rao@example.com", "9800000001");
        // Advances the clock 481 000 ms, which is 8 min 1 s, without real waiting. That passes the
        // countdown the summary showed.
        idleFor(481_000);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains(summary.getString(R.string.order_timeout_desc)));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After expiry, Continue only shows the timeout text and sends nothing. Back then finishes
        // without the cancel-seat dialog, logs only aborttrans, returns result code 11, and frees
        // seat 111058.
        int before = server.requests().size();
        summary.findViewById(R.id.summary_btn_continue).performClick();
        assertTrue(shows(summary, summary.getString(R.string.order_timeout_title) + ", " + summary.getString(R.string.order_timeout_desc)));
        summary.onBackPressed();
        waitFor(summary::isFinishing);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> texts(d.getWindow().getDecorView()).contains(summary.getString(R.string.cancel_seat_title))));
        assertEquals(List.of("POST /trans/aborttrans -> 0"), since(before));
        assertEquals(11, shadowOf(summary).getResultCode());
        assertFalse(soldSeats("111").contains("111058"));
    }

    @Test
    public void paidPaymentEndsInTheBookingResultWithTheSeats() throws Exception {
        // The stub's payment outcome is switched on here and reset in finally, so other tests see
        // the unpaid outcome that unpaidPaymentEndsInFailure relies on.
        server.setPaymentsSucceed(true);
        try {
            BookingResultActivity result = pay("111101,111102");
            waitFor(() -> ((TextView) result.findViewById(R.id.order_result_title)).length() > 0);
            assertTrue(texts(result.getWindow().getDecorView()).containsAll(List.of(result.getString(R.string.success), "The Last Harbour", "C1,C2")));
        } finally {
            server.setPaymentsSucceed(false);
        }
    }

    @Test
    public void unpaidPaymentEndsInFailure() throws Exception {
        BookingResultActivity result = pay("111103,111104");
        waitFor(() -> ((TextView) result.findViewById(R.id.order_result_title)).length() > 0);
        assertEquals("Failed", ((TextView) result.findViewById(R.id.order_result_title)).getText().toString());
        // A failed payment must leave the seat unsold.
        assertFalse(soldSeats("111").contains("111103"));
    }

    @Test
    public void userWithPendingOrderGetsDialogToOrderList() throws Exception {
        // Logs in straight against the server and stores the session as both credentials. It then
        // locks with that same session, so the summary belongs to a signed-in user. Continue logs
        // updateorder with 79 and shows the pending dialog, and its OK starts orderlist and
        // finishes the summary.
        String session = post("/account/login", null, "{\"Email\":\"asha.rao@example.com\",\"Password\":\"Harbour#2024\"}").getAsJsonObject().get("Session").getAsString();
        SessionManager.getInstance().saveCredentials(session, session);
        MovieBookingInfoActivity summary = summary("111151,111152", session);
        summary.findViewById(R.id.summary_btn_continue).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pending_msg) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.pending_msg);
        assertEquals("You have a pending booking. Please confirm or refund it before booking again.", message.getText().toString());
        assertTrue(server.requests().contains("POST /trans/updateorder -> 79"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdialogok).performClick();
        assertEquals("orderlist", nextStarted().getAction());
        assertTrue(summary.isFinishing());
    }

    @Test
    public void backAfterTheSummaryFailedToLoadCloses() throws Exception {
        int before = server.requests().size();
        // Waits until the detail request for this id has gone out, so Back is pressed only after
        // the load attempt.
        MovieBookingInfoActivity summary = launch(route("moviebookinginfo").putExtra("cinemaid", "1").putExtra("transid", "999999"));
        waitFor(() -> since(before).stream().anyMatch(r -> r.startsWith("GET /order/getorderdetail/999999")));
        summary.onBackPressed();
        assertTrue(summary.isFinishing());
    }

    // ---- helpers ----

    /** Locks adult + child on the given Gold seats of schedule 5001 (as the seat screen does), then opens the summary as it does. */
    static MovieBookingInfoActivity summary(String seatIds, String session) throws Exception {
        // Seat area 111 is locked with one adult (ticket 1) and one child (ticket 2), and a null
        // session makes a guest lock. The response's TransId, LockSeatTime and LockSecond become
        // the summary's extras. The filled movie name marks the detail as loaded.
        JsonObject lock = post("/trans/inittrans", session, "{\"CinemaId\":\"1\",\"ScheduleId\":\"5001\",\"SeatingAreaId\":\"111\",\"TotalAdmits\":2,\"SeatIds\":\""
                + seatIds + "\",\"TicketTypes\":[{\"TicketId\":1,\"Quantity\":\"1\"},{\"TicketId\":2,\"Quantity\":\"1\"}]}").getAsJsonObject();
        MovieBookingInfoActivity summary = launch(route("moviebookinginfo").putExtra("cinemaid", "1").putExtra("transid", lock.get("TransId").getAsString())
                .putExtra("lockStartTime", lock.get("LockSeatTime").getAsLong()).putExtra("lockDuration", lock.get("LockSecond").getAsLong()));
        waitFor(() -> ((TextView) summary.findViewById(R.id.summary_movie_name)).length() > 0);
        return summary;
    }

    /**
     * The trans id is read back from the intent that opened the summary.
     */
    static String transId(Activity summary) {
        return summary.getIntent().getStringExtra("transid");
    }

    /**
     * Writes the contact fields directly; an empty string stands for a missing value.
     */
    static void contact(Activity summary, String email, String mobile) {
        ((EditText) summary.findViewById(R.id.account_mail)).setText(email);
        ((EditText) summary.findViewById(R.id.account_mobile)).setText(mobile);
    }

    static OfferListActivity offerList(MovieBookingInfoActivity summary) throws Exception {
        summary.findViewById(R.id.rl_offer).performClick();
        // The opening intent must carry cinema 1, movie 101, the trans id and the contact that
        // callers typed with contact beforehand. The helper then waits until the first offer row
        // is bound.
        Intent open = nextStarted();
        assertEquals(List.of("1", "101", transId(summary), "asha.rao@example.com", "9800000001"), List.of(open.getStringExtra("cinemaid"),
                open.getStringExtra("movieid"), open.getStringExtra("transid"), open.getStringExtra("emailid"), open.getStringExtra("phonenumber")));
        OfferListActivity offers = follow();
        waitFor(() -> ((RecyclerView) offers.findViewById(R.id.recyclerview)).getChildCount() > 0);
        return offers;
    }

    /** Continue on a guest summary, then the payment page as a WebView would take it: the page, its redirect, the app's link. */
    static BookingResultActivity pay(String seatIds) throws Exception {
        // Continue must log exactly one updateorder, and the gateway URL is built from the base
        // URL, the trans id and channel ANDROID. The shadow WebView only records loads, so the
        // test drives its client by hand. It starts the page, fetches the page itself to read the
        // redirect target, and offers that target to shouldOverrideUrlLoading. If the client does
        // not take it, the target is started as a page. A bookingresult intent with the trans id
        // must follow.
        MovieBookingInfoActivity summary = summary(seatIds, null);
        contact(summary, "asha.rao@example.com", "9800000001");
        int before = server.requests().size();
        summary.findViewById(R.id.summary_btn_continue).performClick();
        Intent gateway = nextStarted();
        assertEquals(List.of("POST /trans/updateorder -> 0"), since(before));
        assertEquals(server.baseUrl() + "/payment/pay?transid=" + transId(summary) + "&channel=ANDROID", gateway.getSerializableExtra("KEY_TRANS_PG_URL"));
        PaymentGatewayActivity payment = follow();
        WebView web = payment.findViewById(R.id.wv_payment);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(gateway.getSerializableExtra("KEY_TRANS_PG_URL"), url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Redirects stay off so the first response's Location header can be read.
        page.setInstanceFollowRedirects(false);
        String next = page.getHeaderField("Location");
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next)) shadowOf(web).getWebViewClient().onPageStarted(web, next, null);
        Intent result = nextStarted();
        assertEquals("bookingresult", result.getAction());
        assertEquals(transId(summary), result.getStringExtra("transid"));
        return follow();
    }

    static void clickDialogButton(String text) {
        // The latest dialog must be an AlertDialog. Its positive button is tried before its
        // negative one, matched by label. The looper is idled so work posted by the click runs,
        // and if no button matches, the helper fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which) != null && text.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
