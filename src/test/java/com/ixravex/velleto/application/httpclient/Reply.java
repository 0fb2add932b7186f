package com.ixravex.velleto.application.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.ixravex.velleto.AppTestBase;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what a request's listener gets; the waits run the main looper until it got an answer. */
public class Reply implements OnHermesResponseListener {

    /** "success", "fail CODE" and whatever else a test adds, in order. */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public HermesResponse response;
    public int errCode = -1;
    public String errMsg;

    @Override
    public void onPrepare() {
        if (Looper.myLooper() != Looper.getMainLooper()) events.add("prepared off the main thread");
    }

    @Override
    public void onSuccess(HermesResponse data) {
        response = data;
        events.add("success");
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        events.add("fail " + errCode);
    }

    /** The payload the request delivered to onSuccess. */
    @SuppressWarnings("unchecked")
    public <T> T data() {
        AppTestBase.waitFor(() -> events.contains("success") || errCode >= 0);
        assertNotNull("onFail " + errCode + " " + errMsg, response);
        return (T) response.response;
    }

    public void assertFail(int code, String msg) {
        AppTestBase.waitFor(() -> events.contains("success") || errCode >= 0);
        assertEquals(code, errCode);
        if (msg != null) assertEquals(msg, errMsg);
    }
}
