package com.ixravex.velleto.application.httpclient.india;

import com.velleto.core.app.AppContext;
import com.velleto.util.CacheStore;

/**
 * API Base URL management.
 * 
 */

public class ApiBaseUrl {

    public static String getBaseUrl(boolean useHttpsMode) {
        // A server address set under "ServerBaseUrl" replaces the addresses below.
        String serverBaseUrl = CacheStore.getInstance().getString("ServerBaseUrl");
        if (serverBaseUrl != null && serverBaseUrl.length() > 0) return serverBaseUrl;
        if (AppContext.getInstance().isDebugEnvironment()) {
            // DEV and UAT env
            // if enable testing mode, will access to the customer test server.
            if (CacheStore.getInstance().getBoolean("DebugMode", false)) {
                if (CacheStore.getInstance().getBoolean("HttpsMode", true) && useHttpsMode) {
                    return "https://www.movie-house.example/ExternalAPI/v{v}";
                } else {
                    return "http://203.0.113.10/TestVelleToWeb/testmobapi";

                }
            } else {
                if (CacheStore.getInstance().getBoolean("HttpsMode", true) && useHttpsMode) {
                    return "https://203.0.113.10/testweb/ExternalAPI/v3";
                } else {
                    return "http://www.film-palace.example/ExternalAPI/v3";
                }
            }

        } else {
            // Production env
            if (useHttpsMode) {
                return "https://203.0.113.10/testweb/ExternalAPI/v3";
            }
            return "http://www.film-palace.example/ExternalAPI/v3";
        }
    }
}
