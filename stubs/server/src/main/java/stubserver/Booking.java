/*
 * Replacement backend (a stand-in for the app's API server): seat maps, seat locks, transactions, offers and
 * orders. A transaction is LOCKED (seats held until lockUntil), AWAITING (payment; seats held until lockUntil),
 * PAID (seats sold), PENDING (paid but not booked; seats free), REFUNDED, FAILED or CANCELLED.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubserver.Catalog.Seat;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import static stubserver.Json.o;
import static stubserver.Json.pub;
import static stubserver.Json.str;

final class Booking {
    static final class Trans {
        int id;
        int admits;
        String user;
        String schedule;
        String area;
        String state;
        String email;
        String phone;
        List<Integer> seats;
        JsonArray lines;
        double amount;
        double fee;
        double discount;
        JsonObject offer;
        long created;
        long lockUntil;
    }

    private static final List<String> LISTED = Arrays.asList("AWAITING", "PAID", "PENDING", "REFUNDED", "FAILED");
    private final StubServer srv;
    private final Catalog k;
    private final JsonObject data;
    final Map<Integer, Trans> trans = new LinkedHashMap<>();
    private int nextId = 700100;

    Booking(StubServer srv, JsonObject data) {
        this.srv = srv;
        this.k = srv.catalog;
        this.data = data;
        for (JsonObject u : Json.list(data, "users")) {
            for (JsonObject order : Json.list(u, "_orders")) {
                Trans t = new Trans();
                t.id = (int) Json.num(order, "id", 0);
                t.user = str(u, "UserId");
                t.schedule = str(order, "schedule");
                t.area = str(order, "area");
                t.seats = new ArrayList<>(k.seatIds(str(k.schedules.get(t.schedule), "screen"), t.area, Json.strings(order, "seats")));
                t.admits = t.seats.size();
                t.state = str(order, "state");
                t.created = k.base - (long) Json.num(order, "ageMinutes", 0) * 60000;
                t.lockUntil = t.created + lockSeconds() * 1000L;
                t.fee = feePerTicket() * t.admits;
                t.email = str(u, "Email");
                t.phone = str(u, "Mobile");
                Map<Integer, Integer> qty = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : order.getAsJsonObject("tickets").entrySet()) qty.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
                price(t, qty);
                trans.put(t.id, t);
            }
        }
    }

    private int lockSeconds() {
        return (int) Json.num(data, "lockSeconds", 480);
    }

    private double feePerTicket() {
        return Json.num(data, "feePerTicket", 0);
    }

    private boolean holds(Trans t) {
        return (t.state.equals("LOCKED") || t.state.equals("AWAITING")) && k.now() < t.lockUntil;
    }

    /** Seats of a schedule that cannot be sold: sold before (data file), sold, or held by a live lock. */
    Set<Integer> taken(String scheduleId) {
        Set<Integer> taken = new HashSet<>(k.presold.getOrDefault(scheduleId, new HashSet<>()));
        for (Trans t : trans.values()) if (t.schedule.equals(scheduleId) && (t.state.equals("PAID") || holds(t))) taken.addAll(t.seats);
        return taken;
    }

    /** "Upcoming"/"Past" for a paid order by its showtime; any other text than the app's four shows as failed. */
    String status(Trans t) {
        switch (t.state) {
            case "PAID":
                return k.showtime(k.schedules.get(t.schedule)) < k.now() ? "Past" : "Upcoming";
            case "PENDING":
                return "Pending";
            case "REFUNDED":
                return "Refunded";
            case "FAILED":
                return "Failed";
            case "AWAITING":
                return "Processing";
            case "LOCKED":
                return holds(t) ? "Locked" : "Expired";
            default:
                return "Cancelled";
        }
    }

    /** Ticket lines and amount from the quantities per TicketId, or the area's first rate x admits when they do not add up. */
    private void price(Trans t, Map<Integer, Integer> qty) {
        List<JsonObject> types = Json.list(k.areas.get(t.area), "ticketTypes");
        t.lines = new JsonArray();
        t.amount = 0;
        int n = 0;
        for (JsonObject type : types) {
            Integer q = qty.get((int) Json.num(type, "TicketId", 0));
            if (q == null || q <= 0) continue;
            double rate = Json.num(type, "TicketRate", 0);
            t.lines.add(o("Quantity", q, "TicketRate", rate, "TicketDescription", str(type, "Desciption")));
            t.amount += rate * q;
            n += q;
        }
        if (n != t.admits) {
            double rate = Json.num(types.get(0), "TicketRate", 0);
            t.lines = new JsonArray();
            t.lines.add(o("Quantity", t.admits, "TicketRate", rate, "TicketDescription", str(types.get(0), "Desciption")));
            t.amount = rate * t.admits;
        }
    }

    private Trans need(String id) {
        Trans t = null;
        try {
            t = id == null ? null : trans.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (t == null) throw new Fail(40001, "Booking not found");
        return t;
    }

    /** A booking of the signed-in user. */
    private Trans own(Call c, String id) {
        String user = str(srv.accounts.need(c), "UserId");
        Trans t = need(id);
        if (!user.equals(t.user)) throw new Fail(40001, "Booking not found");
        return t;
    }

    private JsonObject area(JsonObject schedule, String areaId) {
        for (JsonObject a : k.areasOf(str(schedule, "screen"))) if (areaId == null || areaId.equals(str(a, "AreaId"))) return a;
        throw new Fail(40001, "Seating area not found");
    }

    private static List<Integer> ids(List<JsonElement> list) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : list) ids.add(e.getAsInt());
        return ids;
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String s : text.split(",")) if (!s.trim().isEmpty()) ids.add(Integer.parseInt(s.trim()));
        return ids;
    }

    /** The given seats (with their twins) when all are free seats of the area. */
    private List<Integer> pick(String areaId, List<Integer> ids, Set<Integer> taken) {
        List<Integer> seats = new ArrayList<>();
        for (int id : ids) {
            Seat s = k.seats.get(id);
            if (s == null || !s.area.equals(areaId) || !s.sellable()) throw new Fail(40018, "Seat " + id + " cannot be booked in this area");
            for (int seat : s.twin == 0 ? new int[]{id} : new int[]{id, s.twin}) {
                if (taken.contains(seat)) throw new Fail(40018, "Seat " + k.seats.get(seat).label + " is no longer available");
                if (!seats.contains(seat)) seats.add(seat);
            }
        }
        return seats;
    }

    /** Best free seats: n side by side nearest the middle of the rows two thirds back, else any n free seats. */
    private List<Integer> best(String areaId, int n, Set<Integer> taken) {
        List<List<Seat>> rows = k.rows.get(areaId);
        List<Integer> order = new ArrayList<>();
        for (int r = 0; r < rows.size(); r++) order.add(r);
        int target = rows.size() * 2 / 3;
        order.sort(Comparator.comparingInt(r -> Math.abs(r - target)));
        for (int r : order) {
            List<Seat> row = rows.get(r);
            int bestStart = -1;
            for (int i = 0; i + n <= row.size(); i++) {
                boolean free = true;
                for (int j = i; j < i + n && free; j++) free = row.get(j).type.equals("N") && !taken.contains(row.get(j).id);
                if (free && (bestStart < 0 || Math.abs(2 * i + n - row.size()) < Math.abs(2 * bestStart + n - row.size()))) bestStart = i;
            }
            if (bestStart >= 0) {
                List<Integer> ids = new ArrayList<>();
                for (int j = bestStart; j < bestStart + n; j++) ids.add(row.get(j).id);
                return ids;
            }
        }
        List<Integer> ids = new ArrayList<>();
        for (Seat s : k.seatsOf(areaId)) if (ids.size() < n && s.type.equals("N") && !taken.contains(s.id)) ids.add(s.id);
        if (ids.size() < n) throw new Fail(40018, "Not enough seats are left in this area");
        return ids;
    }

    /** Checks the show and the count, then locks the given seats, or the best free ones when none are given. */
    private Trans lock(Call c, String scheduleId, String areaId, int admits, String seatIds) {
        JsonObject s = k.need(k.schedules, scheduleId, "Show");
        if (k.now() > k.closeTime(s)) throw new Fail(40003, "Booking for this show has closed");
        JsonObject area = area(s, areaId);
        int max = (int) Json.num(area, "maxTickets", 10);
        if (admits < 1 || admits > max) throw new Fail(40018, "You can book 1 to " + max + " tickets at a time");
        Set<Integer> taken = taken(scheduleId);
        Trans t = new Trans();
        t.area = str(area, "AreaId");
        t.seats = seatIds == null ? best(t.area, admits, taken) : pick(t.area, ids(seatIds), taken);
        t.id = nextId++;
        t.user = srv.accounts.user(c);
        t.schedule = scheduleId;
        t.admits = admits;
        t.state = "LOCKED";
        t.created = k.now();
        t.lockUntil = t.created + lockSeconds() * 1000L;
        t.fee = feePerTicket() * admits;
        trans.put(t.id, t);
        return t;
    }

    private void cancel(Trans t) {
        if (t.state.equals("LOCKED") || t.state.equals("AWAITING")) t.state = "CANCELLED";
    }

    private String labels(List<Integer> seats) {
        StringJoiner j = new StringJoiner(",");
        for (int id : seats) j.add(k.seats.get(id).label);
        return j.toString();
    }

    /** getorderdetail: the booking summary and the order detail in one object; DiscountCode " " means no offer (as the app reads it). */
    private JsonObject order(Trans t, Call c) {
        JsonObject s = k.schedules.get(t.schedule), cinema = k.cinemaOf(s), area = k.areas.get(t.area);
        boolean paid = t.state.equals("PAID");
        StringJoiner ids = new StringJoiner(",");
        for (int id : t.seats) ids.add(String.valueOf(id));
        JsonObject schedule = k.schedule(s);
        schedule.addProperty("SeatDesc", labels(t.seats));
        schedule.addProperty("SeatIds", ids.toString());
        String code = paid ? "BK" + t.id : "";
        JsonObject ticket = o("Conveyance_Fee", String.format("%.2f", t.fee), "amount", (int) Math.round(t.amount), "Amount", t.amount,
                "areaName", str(area, "AreaName"), "seatName", labels(t.seats), "TID", t.id, "extAreaId", t.area, "hiddenPriceMessage", "",
                "quantity", t.admits, "feeDetails", List.of(o("name", "Booking fee", "quantity", t.admits, "fee", (int) Math.round(t.fee))),
                "CodeType", paid ? str(cinema, "_codeType") : "", "Code", code);
        long left = holds(t) ? (t.lockUntil - k.now()) / 1000 : 0;
        return o("TransId", String.valueOf(t.id), "Status", status(t), "Amount", t.amount, "DiscountAmount", t.discount,
                "DiscountCode", t.offer == null ? " " : str(t.offer, "DiscountText"), "Ticket", ticket, "Cinema", k.cinema(cinema, srv.accounts.user(c)),
                "MovieInfo", k.film(k.films.get(str(s, "movie")), str(cinema, "_region")), "Schedule", schedule,
                "SeatingAreas", List.of(o("SeatingAreaName", str(area, "AreaName"), "SeatingAreaId", Integer.parseInt(t.area), "TicketTypes", t.lines)),
                "SeatLock", o("LockId", String.valueOf(t.id), "LockSecond", left, "LockTime", t.created, "CurrentTime", k.now()),
                "User", t.user == null ? null : srv.accounts.profile(t.user), "createTime", t.created, "bookInfo", "", "orderInfo", "",
                "confirmCode", code, "extTradeId", String.valueOf(t.id), "extLockId", String.valueOf(t.id), "pgUrl", payUrl(c, t),
                "fb", o("amount", 0, "taxCharge", 0, "quantity", 0, "items", new JsonArray()),
                "donation", o("donation", false, "desc", "", "amount", 0, "url", ""),
                "promotion", t.offer == null ? null : o("amount", (int) Math.round(t.discount), "code", str(t.offer, "DiscountText"), "desc", str(t.offer, "DiscountName")));
    }

    private static String payUrl(Call c, Trans t) {
        return c.base + "/payment/pay?transid=" + t.id;
    }

    private List<JsonObject> offers(String cinema, String movie) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Json.list(data, "offers")) {
            List<String> cinemas = Json.strings(o, "_cinemas"), movies = Json.strings(o, "_movies");
            if ((cinemas.isEmpty() || cinemas.contains(cinema)) && (movies.isEmpty() || movies.contains(movie))) list.add(o);
        }
        return list;
    }

    /** Applies an offer code to a live lock. */
    private void applyOffer(Trans t, String code) {
        if (!holds(t)) throw new Fail(40002, "Your seat lock has expired. Please select your seats again");
        if (!t.state.equals("LOCKED")) throw new Fail(40004, "The offer cannot be changed once payment has started");
        JsonObject s = k.schedules.get(t.schedule);
        for (JsonObject offer : offers(str(k.cinemaOf(s), "CinemaId"), str(s, "movie"))) {
            if (code != null && code.trim().equalsIgnoreCase(str(offer, "DiscountText"))) {
                t.offer = offer;
                t.discount = Math.round(Math.min(t.amount, Json.num(offer, "_amount", 0) + t.amount * Json.num(offer, "_percent", 0) / 100) * 100) / 100.0;
                return;
            }
        }
        throw new Fail(40020, "This offer code is not valid for this booking");
    }

    /** The billing stand-in's outcome for a transaction awaiting payment: true = paid, false = not, null = unknown. */
    Boolean pay(String id, boolean succeed) {
        Trans t;
        try {
            t = need(id);
        } catch (Fail f) {
            return null;
        }
        if (t.state.equals("AWAITING")) {
            t.state = !succeed ? "FAILED" : holds(t) ? "PAID" : "PENDING";
            StubServer.log("payment for " + t.id + ": " + t.state);
            return succeed;
        }
        return t.state.equals("PAID") || t.state.equals("PENDING");
    }

    // ---- endpoints ----

    /** /trans/seats/{cinemaId}/{scheduleId}/{areaId} ("0" = all areas) */
    JsonElement seatMap(Call c) {
        JsonObject s = k.need(k.schedules, c.arg(1), "Show"), cinema = k.cinemaOf(s);
        Set<Integer> taken = taken(str(s, "id"));
        List<JsonObject> areas = new ArrayList<>();
        for (JsonObject a : k.areasOf(str(s, "screen"))) {
            String areaId = str(a, "AreaId");
            if (c.arg(2) != null && !c.arg(2).equals(areaId)) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (List<Seat> row : k.rows.get(areaId)) {
                List<JsonObject> seats = new ArrayList<>();
                for (Seat seat : row) {
                    seats.add(o("SeatId", String.valueOf(seat.id), "SeatName", seat.number, "IsBooked", taken.contains(seat.id), "SeatDescription", seat.label,
                            "TwinSeatId", seat.twin == 0 ? "" : String.valueOf(seat.twin), "IsSeatBroken", seat.type.equals("B"), "status", "N", "type", seat.type));
                }
                rows.add(o("RowId", row.get(0).row, "RowDescription", row.get(0).row, "Seats", seats));
            }
            areas.add(o("AreaId", areaId, "AvailableSeats", k.count(areaId, taken)[1], "AreaName", str(a, "AreaName"), "Rows", rows,
                    "SoldSeats", sold(areaId, taken), "fbAvailable", false, "message", str(a, "message"), "specialMsg", str(a, "specialMsg"),
                    "price", k.cents(a), "specialCost", 0));
        }
        if (areas.isEmpty()) throw new Fail(40001, "Seating area not found");
        return o("Schedule", k.schedule(s), "Cinema", k.cinema(cinema, srv.accounts.user(c)),
                "MovieInfo", k.film(k.films.get(str(s, "movie")), str(cinema, "_region")), "Areas", areas);
    }

    private List<String> sold(String areaId, Set<Integer> taken) {
        List<String> sold = new ArrayList<>();
        for (Seat seat : k.seatsOf(areaId)) if (taken.contains(seat.id)) sold.add(String.valueOf(seat.id));
        return sold;
    }

    /** /trans/soldseats/{cinemaId}/{scheduleId}/{areaId} ("0" = all areas) */
    JsonElement soldSeats(Call c) {
        JsonObject s = k.need(k.schedules, c.arg(1), "Show");
        Set<Integer> taken = taken(str(s, "id"));
        JsonArray list = new JsonArray();
        for (JsonObject a : k.areasOf(str(s, "screen"))) {
            if (c.arg(2) == null || c.arg(2).equals(str(a, "AreaId"))) list.add(o("AreaId", str(a, "AreaId"), "SoldSeats", sold(str(a, "AreaId"), taken)));
        }
        return list;
    }

    /** /trans/inittrans: SeatIds "" picks the best free seats. */
    JsonElement initTrans(Call c) {
        Trans t = lock(c, c.s("ScheduleId"), c.s("SeatingAreaId"), c.i("TotalAdmits"), c.s("SeatIds"));
        Map<Integer, Integer> qty = new HashMap<>();
        for (JsonElement e : c.list("TicketTypes")) {
            JsonObject type = e.getAsJsonObject();
            String q = str(type, "Quantity");
            qty.merge((int) Json.num(type, "TicketId", 0), q == null || q.isEmpty() ? 0 : Integer.parseInt(q.trim()), Integer::sum);
        }
        price(t, qty);
        return o("TransId", String.valueOf(t.id), "LockSeatTime", t.created, "LockSecond", lockSeconds(), "status", t.state);
    }

    JsonElement autoLock(Call c) {
        Trans t = lock(c, c.s("scheduleId"), c.s("areaId"), c.i("lockCount"), null);
        price(t, new HashMap<>());
        return o("message", "", "lockSecond", lockSeconds(), "lockTime", t.created, "lockId", String.valueOf(t.id));
    }

    /** /order/getorderdetail/{transid} */
    JsonElement orderDetail(Call c) {
        return order(need(c.arg(0)), c);
    }

    /** Contact details for a live lock; 79 while the buyer has a pending order. Body-level Status, tradeId, Session, Pg_url. */
    JsonElement updateOrder(Call c) {
        Trans t = need(c.s("TransId"));
        if (!holds(t)) throw new Fail(40002, "Your seat lock has expired. Please select your seats again");
        if (t.user == null) t.user = srv.accounts.user(c);
        for (Trans other : trans.values()) {
            if (t.user != null && t.user.equals(other.user) && other.state.equals("PENDING")) {
                throw new Fail(79, "You have a pending booking. Please confirm or refund it before booking again.");
            }
        }
        t.email = c.s("ContactEmail");
        t.phone = c.s("ContactPhone");
        t.state = "AWAITING";
        c.top.addProperty("Status", true);
        c.top.addProperty("tradeId", String.valueOf(t.id));
        c.top.addProperty("Session", String.valueOf(t.id));
        c.top.addProperty("Pg_url", payUrl(c, t));
        return c.top;
    }

    /** /trans/aborttrans: CinemaId "<id>^offerabort" only removes the offer; otherwise the seats are released. */
    JsonElement abortTrans(Call c) {
        Trans t = need(c.s("CinemaTransId"));
        if (String.valueOf(c.s("CinemaId")).endsWith("^offerabort")) {
            t.offer = null;
            t.discount = 0;
            c.top.addProperty("Message", "Offer removed");
        } else {
            cancel(t);
            c.top.addProperty("Message", "Seats released");
        }
        c.top.addProperty("result", true);
        return c.top;
    }

    JsonElement tnAbort(Call c) {
        srv.accounts.need(c);
        cancel(need(c.s("TransId")));
        return new JsonPrimitive("Transaction aborted");
    }

    JsonElement closeOrder(Call c) {
        srv.accounts.need(c);
        cancel(need(c.s("tradeId")));
        return o("result", true);
    }

    JsonElement products(Call c) {
        need(c.s("lockId"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : Json.list(data, "products")) items.add(pub(p));
        return o("items", items, "mandatoryMsg", "", "mandatoryQuantity", 0);
    }

    /** /trans/getdiscounts/{cinemaId}/{movieId} */
    JsonElement discounts(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject offer : offers(c.arg(0), c.arg(1))) list.add(pub(offer));
        return o("Discounts", list);
    }

    /** /trans/applyoffervalidation/{cid}/{transid}/{email}/{couponnumber} */
    JsonElement applyOffer(Call c) {
        Trans t = need(c.arg(1));
        applyOffer(t, c.arg(3));
        return o("Status", true, "Message", "Offer applied", "TotalAmount", Math.round((t.amount + t.fee - t.discount) * 100) / 100.0, "DiscountAmount", t.discount,
                "Couponcode", str(t.offer, "DiscountText"));
    }

    JsonElement validateCoupon(Call c) {
        srv.accounts.need(c);
        Trans t = need(c.s("lockId"));
        applyOffer(t, c.s("couponCode"));
        return o("amount", (int) Math.round(t.discount), "code", str(t.offer, "DiscountText"), "desc", str(t.offer, "DiscountName"));
    }

    /** /order/getOrderCountByStatus/{status}: a guest has none. */
    JsonElement orderCount(Call c) {
        String user = srv.accounts.user(c);
        int count = 0;
        for (Trans t : trans.values()) if (user != null && user.equals(t.user) && status(t).equalsIgnoreCase(String.valueOf(c.arg(0)))) count++;
        return o("Count", count, "Message", count == 0 ? "" : "You have " + count + " " + String.valueOf(c.arg(0)).toLowerCase()
                + " booking(s). Please confirm or refund them before booking again.");
    }

    JsonElement pendingTrans(Call c) {
        String user = srv.accounts.user(c);
        Trans found = null;
        for (Trans t : trans.values()) if (user != null && user.equals(t.user) && t.state.equals("AWAITING")) found = t;
        return found == null ? o("PendingStatus", false, "TransId", "", "PendingMsg", "")
                : o("PendingStatus", true, "TransId", String.valueOf(found.id), "PendingMsg", "The payment for booking " + found.id + " is not finished yet");
    }

    /** The user's orders, newest first; status filters, lastTradeId pages, pageSize 0 = all. */
    JsonElement orders(Call c) {
        String user = str(srv.accounts.need(c), "UserId");
        List<Trans> list = new ArrayList<>();
        for (Trans t : trans.values()) if (user.equals(t.user) && LISTED.contains(t.state) && (c.s("status") == null || c.s("status").equalsIgnoreCase(status(t)))) list.add(t);
        list.sort(Comparator.comparingLong((Trans t) -> t.created).thenComparingInt(t -> t.id).reversed());
        JsonArray page = new JsonArray();
        boolean started = c.s("lastTradeId") == null;
        for (Trans t : list) {
            if (started && (c.i("pageSize") <= 0 || page.size() < c.i("pageSize"))) page.add(order(t, c));
            started |= String.valueOf(t.id).equals(c.s("lastTradeId"));
        }
        return page;
    }

    JsonElement refund(Call c) {
        Trans t = own(c, c.s("TransId"));
        if (!t.state.equals("PENDING")) {
            c.error = "Only pending bookings can be refunded";
            return o("RefundStatus", false);
        }
        t.state = "REFUNDED";
        return o("RefundStatus", true);
    }

    /** Confirms a pending order on its original seats. */
    JsonElement commit(Call c) {
        Trans t = own(c, c.s("TempTransactionId"));
        if (!t.state.equals("PENDING")) throw new Fail(40005, "This booking has already been processed");
        if (k.now() > k.closeTime(k.schedules.get(t.schedule))) throw new Fail(40003, "Booking for this show has closed");
        Set<Integer> taken = taken(t.schedule);
        if (k.count(t.area, taken)[1] < t.seats.size()) throw new Fail(40018, "Not enough seats are left for this booking");
        for (int seat : t.seats) if (taken.contains(seat)) throw new Fail(40017, "Your seats have been taken. Please choose new seats");
        t.state = "PAID";
        return o("BookingStatus", true);
    }

    /** A pending order on newly chosen seats of area LevelId. */
    JsonElement reselect(Call c) {
        Trans t = own(c, c.s("TempTransactionId"));
        List<Integer> ids = ids(c.list("arrSeatIds"));
        rebook(t, c.i("LevelId") == 0 ? t.area : String.valueOf(c.i("LevelId")), ids);
        return o("BookingStatus", true);
    }

    JsonElement reselectPending(Call c) {
        Trans t = own(c, c.s("TransId"));
        rebook(t, t.area, ids(String.valueOf(c.s("SeatIds"))));
        return o("StatusCode", 1, "StatusMsg", "Your seats are confirmed");
    }

    private void rebook(Trans t, String areaId, List<Integer> ids) {
        if (!t.state.equals("PENDING")) throw new Fail(40005, "This booking has already been processed");
        JsonObject s = k.schedules.get(t.schedule);
        if (k.now() > k.closeTime(s)) throw new Fail(40003, "Booking for this show has closed");
        if (ids.size() != t.admits) throw new Fail(40016, "Please select " + t.admits + " seats");
        String area = str(area(s, areaId), "AreaId");
        t.seats = pick(area, ids, taken(t.schedule));
        t.area = area;
        t.state = "PAID";
    }
}
