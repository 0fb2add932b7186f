/*
 * Checks how BaseRequester handles several requests. one, other and canceled are separate
 * requesters, so only one's second queryMovieInfo replaces its first, and cancel() right after a
 * call keeps that call's listener silent. A call started from a plain thread must still deliver
 * data. Reply's events holding only "success" shows that its onPrepare ran on the main looper.
 */
package com.velleto.hermes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravex.velleto.AppTestBase;
import com.ixravex.velleto.application.httpclient.Reply;
import com.ixravex.velleto.biz.film.FilmBusinessService;
import com.ixravex.velleto.model.film.FilmMo;

import org.junit.Test;

/** BaseRequester: one task manager per requester, cancel silences its tasks, requests start on the main thread. */
public class BaseRequesterTest extends AppTestBase {

    @Test
    public void sameTypeOnOneRequesterReplacesEarlierAndCancelSilences() throws Exception {
        FilmBusinessService one = new FilmBusinessService(), other = new FilmBusinessService(), canceled = new FilmBusinessService();
        Reply replaced = new Reply(), kept = new Reply(), last = new Reply(), silenced = new Reply();
        one.queryMovieInfo("1", "101", replaced);
        other.queryMovieInfo("1", "102", kept);
        one.queryMovieInfo("1", "103", last);
        canceled.queryMovieInfo("1", "104", silenced);
        canceled.cancel();
        assertEquals("Sky Runners", ((FilmMo) kept.data()).displayName);
        assertEquals("Monsoon Letters", ((FilmMo) last.data()).displayName);
        // An extra 500 ms of idling lets any late callback to the replaced or canceled listener
        // arrive before those listeners are checked as empty.
        idleFor(500);
        assertTrue(replaced.events.isEmpty());
        assertTrue(silenced.events.isEmpty());
    }

    @Test
    public void requestFromWorkerThreadStartsOnMainThread() throws Exception {
        Reply reply = new Reply();
        Thread worker = new Thread(() -> new FilmBusinessService().queryMovieInfo("1", "101", reply));
        worker.start();
        worker.join();
        assertEquals("The Last Harbour", ((FilmMo) reply.data()).displayName);
        assertEquals("[success]", reply.events.toString());
    }
}
