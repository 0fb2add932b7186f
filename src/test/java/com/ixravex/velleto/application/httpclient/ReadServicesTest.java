/*
 * Runs read calls against the stub server loaded by AppTestBase and checks the values that reach
 * the Reply. It also covers two failures: a refusal from the server and a server that cannot be
 * reached.
 */
package com.ixravex.velleto.application.httpclient;

import static org.junit.Assert.assertEquals;

import com.ixravex.velleto.AppTestBase;
import com.ixravex.velleto.biz.feedback.FeedBackBusinessService;
import com.ixravex.velleto.biz.feedback.FeedBackResponse;
import com.ixravex.velleto.biz.film.FilmBusinessService;
import com.ixravex.velleto.biz.film.SearchFilmResponse;
import com.ixravex.velleto.biz.region.RegionService;
import com.velleto.util.CacheStore;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.stream.Collectors;

/** The read calls that no screen makes deliver the server's data (stubs/server/data.json) to onSuccess; the client's failure rules. */
public class ReadServicesTest extends AppTestBase {

    @Test
    public void keywordSearch() {
        Reply search = new Reply();
        new FilmBusinessService().queryMoviesByKeyword("1", "kites", search);
        // The search for "kites" must return exactly one movie, id 202.
        assertEquals(Arrays.asList("202"), ((SearchFilmResponse) search.data()).movies.stream().map(f -> f.id).collect(Collectors.toList()));
    }

    /** FeedBackResponse extends TicketNewResponse and redeclares data: it is read from the whole body. */
    @Test
    public void feedbackAnswerFromWholeBody() {
        Reply reply = new Reply();
        new FeedBackBusinessService().feedback("Great seats", reply);
        FeedBackResponse answer = reply.data();
        // data here is the string the server put under data, and status comes from the same body.
        assertEquals("Thank you for your feedback", answer.data);
        assertEquals("success", answer.status);
    }

    @Test
    public void refusedRequestAndServerDownReachOnFail() throws Exception {
        Reply refused = new Reply(), down = new Reply();
        new FilmBusinessService().queryMovieInfo("1", "999", refused);
        refused.assertFail(40001, "Movie not found");
        // The socket is used only to find a free port and is closed at the end of the try, so the
        // base URL then points at a port where nothing listens. The failed connection reaches
        // onFail with errCode 1.
        try (ServerSocket socket = new ServerSocket(0)) {
            CacheStore.getInstance().putString2("ServerBaseUrl", "http://127.0.0.1:" + socket.getLocalPort());
        }
        RegionService.getInstance().queryRegions(down);
        down.assertFail(1, null);
    }
}
