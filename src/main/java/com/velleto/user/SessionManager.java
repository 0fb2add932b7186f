/*
 * Process-wide login state holder: the tokens live in TokenManager and the profile in
 * ProfileManager. Every state change goes through notifyStatus, which ends any pending login and
 * sends the status to the static login listener, to the registered listeners and to an in-app
 * local broadcast. login opens LoginActivity at most once at a time. fetchUserInfo and
 * checkSession send their results back here through ProfileCallback and LoginCallback.
 */
package com.velleto.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;
import com.velleto.commonui.component.analysis.google.GoogleAnalyticsUtil;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.business.UserServiceImpl;
import com.velleto.user.core.UserProfile;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.UserInfoApi;
import com.velleto.user.profile.ProfileManager;
import com.velleto.user.token.TokenManager;
import com.velleto.user.ui.LoginActivity;
import com.velleto.util.CacheStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionManager {
    private ArrayList<LoginStatusListener> listeners = new ArrayList<>();
    /**
     * Static; each login call replaces it, and the one-argument login sets it to null.
     */
    private static LoginStatusListener loginListener;
    /**
     * True while a login screen is pending; any notifyStatus call or setLoggingIn resets it.
     */
    private static AtomicBoolean loggingIn = new AtomicBoolean();

    private UserInfoApi userService;
    /**
     * Read once when the singleton is built, so AppContext must be ready before the first
     * getInstance call.
     */
    private Context context = AppContext.getInstance().getContext();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static synchronized void login(Context context, LoginStatusListener listener) {
        // A second call while a login is pending is dropped without replacing the first listener.
        if (loggingIn.get()) {
            return;
        }
        loginListener = listener;
        getInstance().clearSession();
        // Set after clearSession, whose status 5 would reset it.
        loggingIn.set(true);
        // Activity and FragmentActivity contexts start it directly; any other context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity || context instanceof FragmentActivity) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            Intent i = new Intent(context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public static synchronized void login(Context context) {
        login(context, null);
    }

    public void onLoggedIn(String token, String session) {
        saveCredentials(token, session);
        // Sends an analytics event carrying the token's hash, not the token itself.
        GoogleAnalyticsUtil.sendAlibabaEvent("" + token.hashCode());
    }

    public void onTokenInvalid() {
        onKicked();
    }

    public void saveCredentials(String token, String session) {
        // The session value is stored as the refresh token, which getUserId returns as the user
        // id.
        TokenManager.getInstance().setAccessToken(token);
        TokenManager.getInstance().setRefreshToken(session);
        // Listeners are notified before the analytics event, with the new tokens already stored.
        notifyStatus(1);

        GoogleAnalyticsUtil.sendAlibabaEventWithValue("" + session.hashCode(), "" + session.hashCode());
    }

    public void onKicked() {
        notifyStatus(2);
    }

    public void onLoginFailed() {
        notifyStatus(4);
    }

    public void clearSession() {
        // Tokens and profile are cleared before status 5 is sent, so observers already see a
        // logged-out state.
        TokenManager.getInstance().clearAccessToken();
        TokenManager.getInstance().clearRefreshToken();
        ProfileManager.getInstance().clearProfile();
        notifyStatus(5);

        GoogleAnalyticsUtil.sendEmptyAlibabaEvent();
    }

    public boolean isLoggedIn() {
        // A null or empty access token counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public UserProfile getProfile() {
        return ProfileManager.getInstance().getProfile();
    }

    public void fetchUserInfo(boolean autoLogin, Callback<UserProfile> callback, boolean guardEnabled) {
        if (userService == null) {
            userService = new UserServiceImpl();
        }

        // Without a token no request is made, and the callback gets error 0 with an empty message.
        if (TextUtils.isEmpty(getToken())) {
            if (callback != null) {
                callback.onError(0, "");
            }
            return;
        }

        // guardEnabled becomes ProfileCallback's refreshOnFail, so LoginGuard sees errors only
        // when the caller asks for it.
        userService.getUserInfo("", getUserId(), autoLogin, new ProfileCallback(this, callback, guardEnabled));
    }

    public void fetchUserInfo(boolean autoLogin, Callback<UserProfile> callback) {
        fetchUserInfo(autoLogin, callback, false);
    }

    public synchronized void saveProfile(UserProfile profile) {
        if (profile == null) {
            return;
        }
        ProfileManager.getInstance().setProfile(profile, true);
    }

    public String getToken() {
        return TokenManager.getInstance().getAccessToken();
    }

    public String getUserId() {
        return TokenManager.getInstance().getRefreshToken();
    }

    public Context getContext() {
        return context;
    }

    public void broadcastLoginStatus(int loginStatus) {
        // A local broadcast stays inside the app process; receivers read the status from the
        // login_status extra.
        android.support.v4.content.LocalBroadcastManager bm = android.support.v4.content.LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction("com.ixravex.user.login");
        intent.putExtra("login_status", loginStatus);
        bm.sendBroadcast(intent);
    }

    public void addListener(LoginStatusListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(LoginStatusListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void notifyStatus(int status) {
        // Any status, success or not, ends the pending login so that a later login call can
        // proceed.
        loggingIn.set(false);
        if (loginListener != null) {
            loginListener.onLoginStatusChanged(status);
        }
        notifyListeners(status);
        broadcastLoginStatus(status);
    }

    public void setLoggingIn(boolean loggingIn) {
        SessionManager.loggingIn.set(loggingIn);
    }

    private void notifyListeners(int status) {
        // A listener that adds or removes listeners inside its callback makes this ArrayList
        // iterator throw ConcurrentModificationException.
        Iterator<LoginStatusListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            LoginStatusListener listener = iterator.next();
            if (listener == null) {
                continue;
            }
            listener.onLoginStatusChanged(status);
        }
    }

    public static void saveAuthHeader(String header) {
        // Static; writes straight to CacheStore without touching the tokens or notifying
        // listeners.
        CacheStore.getInstance().putString2("auth_header", header);
    }

    public void checkSession(boolean autoLogin, Callback<Boolean> callback) {
        // A new LoginServiceImpl is made for each call. LoginCallback reports true or false to the
        // callback and clears the session on one error code.
        LoginServiceImpl loginService = new LoginServiceImpl();
        loginService.asyncSession(getToken(), autoLogin, new LoginCallback(this, callback));
    }

    /**
     * The JVM initializes INSTANCE once, when getInstance first touches this holder class.
     */
    public static class SingletonHolder {
        public static SessionManager INSTANCE = new SessionManager();
    }
}
