/*
 * Prepares the app for a test before its real start. The server address goes into the app's cache
 * preferences and AppContext is initialised. Named static fields of app, library and Firebase
 * classes are then set by reflection to null, fresh flags, zero or new instances. Only after that
 * does TicketNewApplication.onCreate run, so its start sees the reset state. A class or field that
 * cannot be found or set stops app creation with an IllegalStateException.
 */
package com.ixravex.velleto;

import android.content.Context;

import com.ixravex.velleto.application.TicketNewApplication;
import com.velleto.core.app.AppContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app as the tests run it: pointed at the in-process server (or -DserverUrl) before it starts.
 * Robolectric keeps static state between tests, so the app's singletons are made anew for each
 * application, as a new process would.
 */
public class TestApp extends TicketNewApplication {

    @Override
    public void onCreate() {
        // The in-process server wins. With none, the system property is used, as in
        // IndiaHermesHttpClientTest, which sets -DserverUrl to its own server.
        String url = AppTestBase.server != null ? AppTestBase.server.baseUrl() : System.getProperty("serverUrl");
        // commit() writes synchronously, so the URL is stored before any of the code below reads
        // preferences.
        getSharedPreferences("com.velleto.cache", Context.MODE_PRIVATE).edit().putString("ServerBaseUrl", url).commit();
        AppContext.init(this, "");
        try {
            reset("com.ixravex.velleto.biz.region.RegionService", "service", null);
            reset("com.velleto.business.location.LocationFinder", "instance", null);
            reset("com.velleto.business.login.LoginInfo", "instance", null);
            reset("com.velleto.hermes.core.HermesLoginHandler", "sInstance", null);
            // A new AtomicBoolean starts false and the difference starts at 0, matching a process
            // that has not yet synced.
            reset("com.velleto.hermes.time.TimeSyncer", "isSynced", new AtomicBoolean());
            reset("com.velleto.hermes.time.TimeSyncer", "timeDiff", 0L);
            reset("com.google.firebase.FirebaseApp", "instance", null);
            reset("com.google.firebase.iid.FirebaseInstanceId", "instance", null);
            reset("com.velleto.user.SessionManager", "loggingIn", new AtomicBoolean());
            reset("com.velleto.user.SessionManager", "loginListener", null);
            // Unlike most fields here, ToastUtil's application is set to this new application
            // rather than cleared.
            reset("com.velleto.user.util.ToastUtil", "application", this);
            reset("com.velleto.user.util.ToastUtil", "toast", null);
            reset("com.velleto.user.util.ToastUtil", "lastMessage", "");
            reset("com.velleto.user.util.ToastUtil", "lastShownAt", -1L);
            for (String holder : new String[]{"com.velleto.user.SessionManager$SingletonHolder",
                    "com.velleto.user.token.TokenManager$InstanceHolder",
                    "com.velleto.user.profile.ProfileManager$InstanceHolder",
                    "com.velleto.user.core.auth.LoginGuard$Holder"}) {
                // The outer class name is the part before '$':
                // com.velleto.user.SessionManager$SingletonHolder gives
                // com.velleto.user.SessionManager. Its no-argument constructor is made accessible
                // so that a private one can be called, and the new object goes into the holder's
                // INSTANCE.
                Constructor<?> ctor = Class.forName(holder.substring(0, holder.indexOf('$'))).getDeclaredConstructor();
                ctor.setAccessible(true);
                reset(holder, "INSTANCE", ctor.newInstance());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void reset(String className, String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that class itself. The set call passes a
        // null target, which Java accepts only for static fields.
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
