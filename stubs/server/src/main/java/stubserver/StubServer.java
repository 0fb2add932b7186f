/*
 * Replacement backend (a stand-in for the app's API server): HTTP plumbing, routing, reply envelope and the
 * payment page. Every reply is computed from the data file and the in-memory state; nothing is canned.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StubServer {
    private static final Set<String> ROOTS = new HashSet<>(Arrays.asList("master", "trans", "order", "account", "tnapi", "locations", "payment", "img"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Catalog catalog;
    final Accounts accounts;
    final Booking booking;
    private final Map<String, Function<Call, JsonElement>> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile boolean paymentsSucceed;
    private long requestNo;
    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    /** The placeholder images the data names as {base}/img/<file>: beside the data file, else stubs/server/img. */
    private final Path images;

    private StubServer(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        Path img = dataFile.toAbsolutePath().getParent().resolve("img");
        images = Files.isDirectory(img) ? img : Paths.get("stubs/server/img");
        catalog = new Catalog(this, data);
        accounts = new Accounts(this, data);
        booking = new Booking(this, data);
        Catalog k = catalog;
        Accounts a = accounts;
        Booking b = booking;
        routes.put("master/servertime", k::serverTime);
        routes.put("master/config", k::config);
        routes.put("master/locations", k::regions);
        routes.put("locations", k::userRegion);
        routes.put("master/banner", k::banners);
        routes.put("ticketnew.app.system.notice", k::notice);
        routes.put("master/movies", k::nowShowing);
        routes.put("master/comingsoonmovies", k::comingSoon);
        routes.put("master/movieinfo", k::movieInfo);
        routes.put("ticketnew.app.movie.search", k::search);
        routes.put("master/showtimes", k::cinemaShows);
        routes.put("master/cinemas", k::cinemas);
        routes.put("master/showtime/cinemas", k::movieShows);
        routes.put("ticketnew.app.cinema.detail", k::cinemaDetail);
        routes.put("master/tickettypes", k::ticketTypes);
        routes.put("ticketnew.app.account.cinemaFavorite", a::favourite);
        routes.put("ticketnew.app.account.feedback", a::feedback);
        routes.put("ticketnew.app.system.firebaseToken", a::firebaseToken);
        routes.put("trans/seats", b::seatMap);
        routes.put("trans/soldseats", b::soldSeats);
        routes.put("trans/inittrans", b::initTrans);
        routes.put("ticketnew.app.seat.autoLockSeat", b::autoLock);
        routes.put("order/getorderdetail", b::orderDetail);
        routes.put("trans/updateorder", b::updateOrder);
        routes.put("trans/aborttrans", b::abortTrans);
        routes.put("tnapi/abort", b::tnAbort);
        routes.put("ticketnew.app.trade.closeOrder", b::closeOrder);
        routes.put("ticketnew.app.fb.list", b::products);
        routes.put("trans/getdiscounts", b::discounts);
        routes.put("trans/applyoffervalidation", b::applyOffer);
        routes.put("ticketnew.app.promotion.validateCoupon", b::validateCoupon);
        routes.put("order/getOrderCountByStatus", b::orderCount);
        routes.put("trans/getpendingtransaction", b::pendingTrans);
        routes.put("order/orderstatusbyuser", b::orders);
        routes.put("order/refund", b::refund);
        routes.put("order/orderstatuscommit", b::commit);
        routes.put("order/reselectseats", b::reselect);
        routes.put("order/reselectconfirmpendingtrans", b::reselectPending);
        routes.put("account/login", a::login);
        routes.put("account/register", a::register);
        routes.put("account/thirdregister", a::thirdRegister);
        routes.put("account/checkregistered", a::checkRegistered);
        routes.put("account/checkmobileexist", a::checkMobile);
        routes.put("account/forgetpassword", a::forgotPassword);
        routes.put("ticketnew.app.account.checkAccount", a::checkAccount);
        routes.put("ticketnew.app.account.sendVerificationCode", a::sendCode);
        routes.put("ticketnew.app.account.verifyCode", a::verifyCode);
        routes.put("ticketnew.app.account.otpLogin", a::otpLogin);
        routes.put("ticketnew.app.account.thirdLogin", a::thirdLogin);
        routes.put("ticketnew.app.account.tokenLogin", a::tokenLogin);
        routes.put("ticketnew.app.account.getProfileBySession", a::profile);
        routes.put("ticketnew.app.account.editProfile", a::editProfile);
        routes.put("ticketnew.app.account.bindThird", a::bindThird);
        routes.put("ticketnew.app.account.unbindThird", a::unbindThird);
        routes.put("ticketnew.app.account.bindEmail", a::bindEmail);
        routes.put("ticketnew.app.account.bindMobile", a::bindMobile);
        routes.put("ticketnew.app.account.changePassword", a::changePassword);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Billing stand-in: payments fail unless test code sets them to succeed. */
    public void setPaymentsSucceed(boolean succeed) {
        paymentsSucceed = succeed;
    }

    /** The API calls answered so far, as "METHOD /path -> errorcode". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last verification code issued for a mobile number or email (the server also logs it). */
    public synchronized String lastVerificationCode(String target) {
        return accounts.code(target);
    }

    /** The firebase tokens registered so far. */
    public synchronized List<String> firebaseTokens() {
        return new ArrayList<>(accounts.firebaseTokens.keySet());
    }

    /** Arguments: [port (default 8080)] [data file (default data.json or stubs/server/data.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Paths.get(args[1]) : Paths.get("data.json");
        if (!Files.exists(data)) data = Paths.get("stubs/server/data.json");
        StubServer server = start(port, data);
        log("listening on " + server.baseUrl() + " with " + data);
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            List<String> segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) segs.add(decode(s));
            int root = 0;
            while (root < segs.size() && !ROOTS.contains(segs.get(root)) && !segs.get(root).startsWith("ticketnew.app.")) root++;
            segs = segs.subList(root, segs.size());
            JsonObject params = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) params.addProperty(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (segs.size() == 2 && segs.get(0).equals("img")) {
                Path file = images.resolve(segs.get(1));
                if (!Files.isRegularFile(file)) send(ex, 404, "text/plain", "Not found");
                else send(ex, 200, "image/png", Files.readAllBytes(file));
                return;
            }
            if (!segs.isEmpty() && segs.get(0).equals("payment")) {
                payment(ex, segs, params, base);
                return;
            }
            Function<Call, JsonElement> api = null;
            int n = Math.min(3, segs.size());
            for (; n > 0 && api == null; n--) api = routes.get(String.join("/", segs.subList(0, n)));
            if (api == null) {
                send(ex, 404, "text/plain", "Not found");
                return;
            }
            try (InputStream in = ex.getRequestBody()) {
                String body = new String(readAll(in), StandardCharsets.UTF_8).trim();
                if (body.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) params.add(e.getKey(), e.getValue());
                }
            }
            String session = ex.getRequestHeaders().getFirst("Session");
            Call c = new Call(new ArrayList<>(segs.subList(n + 1, segs.size())), params, session != null && !session.isEmpty() ? session : Call.text(params.get("sessionId")), base);
            JsonObject reply;
            synchronized (this) {
                try {
                    JsonElement data = api.apply(c);
                    reply = Json.o("status", "success", "errorcode", 0, "error", c.error, "data", data);
                    for (Map.Entry<String, JsonElement> e : c.top.entrySet()) reply.add(e.getKey(), e.getValue());
                } catch (Fail f) {
                    reply = Json.o("status", "fail", "errorcode", f.code, "error", f.getMessage());
                }
                requestNo++;
            }
            String line = ex.getRequestMethod() + " /" + String.join("/", segs) + " -> " + reply.get("errorcode");
            requests.add(line);
            log(line);
            String json = GSON.toJson(Json.o("code", 200, "message", "OK", "requestId", "req-" + requestNo, "body", reply));
            send(ex, 200, "application/json; charset=utf-8", json.replace("{base}", base));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "Server error");
        }
    }

    /** GET /payment/pay?transid=X: the billing stand-in; /payment/mobilefailure: the page a failed payment ends on. */
    private void payment(HttpExchange ex, List<String> segs, JsonObject params, String base) throws IOException {
        String id = Call.text(params.get("transid"));
        if (segs.size() > 1 && segs.get(1).equals("pay")) {
            Boolean paid;
            synchronized (this) {
                paid = booking.pay(id, paymentsSucceed);
            }
            if (paid != null) {
                ex.getResponseHeaders().set("Location", paid ? "theatreapp://movietheatre.example/bookingresult?transid=" + id
                        : base + "/payment/mobilefailure?transid=" + id);
                send(ex, 302, "text/plain", "");
                return;
            }
        } else if (segs.size() > 1 && segs.get(1).equals("mobilefailure")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><p>Payment not completed for booking " + id + ".</p></body></html>");
            return;
        }
        send(ex, 404, "text/plain", "Not found");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One API call: path arguments after the route, parameters (query and JSON body), session and the address used. */
    static final class Call {
        final List<String> args;
        final JsonObject p;
        final String session;
        final String base;
        /** Message sent in body.error on success. */
        String error = "";
        /** Keys sent at body level beside data. */
        final JsonObject top = new JsonObject();

        Call(List<String> args, JsonObject p, String session, String base) {
            this.args = args;
            this.p = p;
            this.session = session;
            this.base = base;
        }

        /** A path argument; empty, "null" and "0" count as not given. */
        String arg(int i) {
            String v = i < args.size() ? args.get(i) : null;
            return v == null || v.isEmpty() || v.equals("null") || v.equals("0") ? null : v;
        }

        String s(String key) {
            return text(p.get(key));
        }

        int i(String key) {
            String v = s(key);
            try {
                return v == null ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean b(String key) {
            return "true".equalsIgnoreCase(s(key));
        }

        /** A list parameter: a JSON array in the body, or its JSON text in the query. */
        List<JsonElement> list(String key) {
            JsonElement e = p.get(key);
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            List<JsonElement> list = new ArrayList<>();
            if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(list::add);
            return list;
        }

        static String text(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            String v = e instanceof JsonPrimitive ? e.getAsString() : e.toString();
            return v.isEmpty() || v.equals("null") ? null : v;
        }
    }

    /** A business failure: sent as body.errorcode and body.error. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }
}
