package com.ixravex.velleto;

import android.content.Context;

import com.ixravex.velleto.application.TicketNewApplication;

/**
 * The app as the tests run it: pointed at the in-process server before it starts.
 */
public class TestApp extends TicketNewApplication {

    @Override
    public void onCreate() {
        if (AppTestBase.server != null) {
            getSharedPreferences("com.velleto.cache", Context.MODE_PRIVATE).edit()
                    .putString("ServerBaseUrl", AppTestBase.server.baseUrl()).commit();
        }
        super.onCreate();
    }
}
