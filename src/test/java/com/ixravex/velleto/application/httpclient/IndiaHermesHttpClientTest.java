/*
 * Checks how the app's HTTP client builds requests and handles replies, using a JDK HttpServer on
 * loopback instead of the stub server. The server records each request in seen and answers with
 * whatever the answer function returns for it. Its address reaches the app through the serverUrl
 * system property, which TestApp reads when no in-process server is set. Each test sets answer,
 * calls a business service with a Reply or Callback, waits for the outcome and compares the
 * recorded requests. After each test, answer goes back to an empty success and seen is emptied.
 */
package com.ixravex.velleto.application.httpclient;

import static com.ixravex.velleto.AppTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.ixravex.velleto.TestApp;
import com.ixravex.velleto.biz.feedback.FeedBackBusinessService;
import com.ixravex.velleto.biz.film.FilmBusinessService;
import com.sun.net.httpserver.HttpServer;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.user.SessionManager;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.model.LoginModel;
import com.velleto.user.ui.LoginActivity;
import com.velleto.util.CacheStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The client's rules, against a bare server in the test that records each request and answers as the test says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class IndiaHermesHttpClientTest {

    /** A request as the server saw it. */
    record Seen(String method, String path, String query, String session, String body) {
    }

    /**
     * One server serves all tests in the class: it starts before the first test and stops after
     * the last.
     */
    static HttpServer http;
    /**
     * The handler adds entries from the server's thread while the test thread reads them, so a
     * CopyOnWriteArrayList is used.
     */
    static final List<Seen> seen = new CopyOnWriteArrayList<>();
    /** The reply to a request: {HTTP status, text}. */
    static volatile Function<Seen, Object[]> answer = s -> ok("{}");

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // getFirst gives null when no Session header was sent; the tests compare that as null
            // or print it as "null". The body is read as UTF-8 even for GET, which gives an empty
            // string.
            Seen s = new Seen(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(),
                    ex.getRequestHeaders().getFirst("Session"), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            seen.add(s);
            Object[] reply = answer.apply(s);
            // The length sent is the UTF-8 byte count, not the character count, so non-ASCII text
            // is not cut short.
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders((Integer) reply[0], bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        // The URL uses the port the server actually got, read back from its address.
        System.setProperty("serverUrl", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared first, so later classes do not pick up the address of a server
        // that is about to stop.
        System.clearProperty("serverUrl");
        http.stop(0);
    }

    @After
    public void reset() {
        answer = s -> ok("{}");
        seen.clear();
    }

    /**
     * Wraps data in the success envelope: HTTP 200, code 200, status success, errorcode 0 and the
     * current time as result. data is spliced in as raw JSON, so a string must arrive quoted, as
     * in ok("\"Thanks\"").
     */
    static Object[] ok(String data) {
        return new Object[]{200, "{\"code\":200,\"message\":\"OK\",\"body\":{\"status\":\"success\",\"errorcode\":0,\"error\":\"\",\"result\":"
                + System.currentTimeMillis() + ",\"data\":" + data + "}}"};
    }

    /**
     * A refusal still has HTTP 200 and envelope code 200. Only the body's status "fail" and its
     * errorcode mark it, and it carries no data.
     */
    static Object[] refuse(int errorcode) {
        return new Object[]{200, "{\"code\":200,\"message\":\"OK\",\"body\":{\"status\":\"fail\",\"errorcode\":" + errorcode + ",\"error\":\"no\"}}"};
    }

    /** "path session" of the requests whose path contains one of the words, in order. */
    static List<String> calls(String... words) {
        // After a renewal, for example, calls("movies", "tokenLogin") gives entries such as
        // "/master/movies/1 old", with "null" where no Session header came.
        return seen.stream().filter(s -> Arrays.stream(words).anyMatch(s.path::contains))
                .map(s -> s.path + " " + s.session).collect(Collectors.toList());
    }

    @Test
    public void urlFromPlaceholdersQueryFromGetFieldsBodyFromPostAndSessionHeader() {
        String base = CacheStore.getInstance().getString("ServerBaseUrl");
        // The {v} placeholder in the base URL is filled per call: the assertions below expect v2
        // for coming-soon movies and v1.0.0 for feedback.
        CacheStore.getInstance().putString2("ServerBaseUrl", base + "/api/v{v}");
        Reply coming = new Reply();
        new FilmBusinessService().queryComingMoviesByCity("7", coming);
        coming.data();
        Seen get = seen.stream().filter(s -> s.path.contains("comingsoon")).findFirst().get();
        assertEquals("GET /api/v2/master/comingsoonmovies/7", get.method + " " + get.path);
        // The query is compared as a set of pairs, so parameter order does not matter. The
        // pageSize value is Integer.MAX_VALUE.
        assertEquals(new HashSet<>(Arrays.asList("pageIndex=1", "pageSize=2147483647")), new HashSet<>(Arrays.asList(get.query.split("&"))));
        assertNull(get.session);

        // Before credentials are saved, the GET carried no Session header. After this, the saved
        // session, not the token, is sent.
        SessionManager.getInstance().saveCredentials("token-1", "session-1");
        answer = s -> ok("\"Thanks\"");
        Reply post = new Reply();
        new FeedBackBusinessService().feedback("Loved it", post);
        post.data();
        Seen sent = seen.stream().filter(s -> s.path.contains("feedback")).findFirst().get();
        assertEquals("POST /api/v1.0.0/ticketnew.app.account.feedback", sent.method + " " + sent.path);
        // Bodies are compared as parsed JSON, so spacing and key order do not matter.
        assertEquals(JsonParser.parseString("{\"content\":\"Loved it\"}"), JsonParser.parseString(sent.body));
        assertEquals("session-1", sent.session);
    }

    @Test
    public void errCodeIsHttpStatusOrEnvelopeCode() {
        // An HTTP error status with a non-JSON body reaches onFail with the status itself, 503.
        // The null message argument means the message is not checked.
        answer = s -> new Object[]{503, "busy"};
        Reply status = new Reply();
        new FilmBusinessService().queryMoviesByCity("1", status);
        status.assertFail(503, null);
        // With HTTP 200, a non-200 envelope code becomes the error instead, and the envelope's
        // message becomes errMsg.
        answer = s -> new Object[]{200, "{\"code\":500,\"message\":\"Gateway down\",\"body\":{}}"};
        Reply envelope = new Reply();
        new FilmBusinessService().queryMoviesByCity("1", envelope);
        envelope.assertFail(500, "Gateway down");
    }

    @Test
    public void interceptorSeesResponseOnWorkerThreadBeforeListener() {
        // The loop runs once with a success and once with a refusal carrying errorcode 40001.
        for (boolean fail : new boolean[]{false, true}) {
            answer = s -> fail ? refuse(40001) : ok("{}");
            Reply reply = new Reply();
            AtomicReference<HermesResponse> intercepted = new AtomicReference<>();
            new FilmBusinessService().queryFilmListInOneTheatreInfo("1", "1", 0, r -> {
                intercepted.set(r);
                // A " on main" suffix would appear if the interceptor ran on the main looper. The
                // expected lists have none, so it must run on another thread, and its entry must
                // come before the listener's.
                reply.events.add("intercept " + r.errCode + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            }, reply);
            // Two events are awaited: the interceptor's and the listener's.
            waitFor(() -> reply.events.size() == 2);
            assertEquals(fail ? Arrays.asList("intercept 40001", "fail 40001") : Arrays.asList("intercept 0", "success"), reply.events);
            // On success, the interceptor and the listener must receive the very same
            // HermesResponse object.
            if (!fail) assertSame(intercepted.get(), reply.response);
        }
    }

    @Test
    public void expiredSessionIsRenewedOnceThenRetriedElseLoginOpens() {
        SessionManager.getInstance().saveCredentials("token-1", "old");
        // Trace: the movie call with session old is refused with 1050, so tokenLogin is sent,
        // still with old, and answers with session new. The movie call is then repeated with new
        // and succeeds, and exactly one tokenLogin appears.
        answer = s -> s.path.endsWith("tokenLogin") ? ok("{\"Session\":\"new\",\"token\":\"token-2\"}")
                : s.path.contains("/master/movies") && !"new".equals(s.session) ? refuse(1050) : ok("{}");
        Reply renewed = new Reply();
        new FilmBusinessService().queryMoviesByCity("1", renewed);
        renewed.data();
        assertEquals(Arrays.asList("/master/movies/1 old", "/ticketnew.app.account.tokenLogin old", "/master/movies/1 new"),
                calls("movies", "tokenLogin"));

        seen.clear();
        // Trace: the movie call with new gets 1050 and tokenLogin gets 30014. The movie call is
        // repeated with no Session header and gets 1050 again, which reaches onFail, and
        // LoginActivity is started.
        answer = s -> refuse(s.path.endsWith("tokenLogin") ? 30014 : 1050);
        Reply expired = new Reply();
        new FilmBusinessService().queryMoviesByCity("1", expired);
        expired.assertFail(1050, null);
        assertEquals(Arrays.asList("/master/movies/1 new", "/ticketnew.app.account.tokenLogin new", "/master/movies/1 null"),
                calls("movies", "tokenLogin"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenLoginRefusedWith1050IsNotRenewed() {
        SessionManager.getInstance().saveCredentials("token-1", "old");
        answer = s -> refuse(1050);
        // A one-element array lets the anonymous callback write the code. A value of 0 means
        // onError has not been called yet.
        int[] code = {0};
        new LoginServiceImpl().asyncSession("", true, new Callback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel data) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                code[0] = errorCode;
            }
        });
        waitFor(() -> code[0] != 0);
        assertEquals(1050, code[0]);
        // A 1050 on tokenLogin itself is passed to onError after one request, with no second
        // renewal.
        assertEquals(Arrays.asList("/ticketnew.app.account.tokenLogin old"), calls("tokenLogin"));
    }
}
