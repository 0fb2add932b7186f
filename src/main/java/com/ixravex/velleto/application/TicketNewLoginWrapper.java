/*
 * Connects the Hermes login hooks to SessionManager: login state, login, session value, error
 * recovery and token-to-session checks all go through it.
 */
package com.ixravex.velleto.application;

import com.velleto.core.app.AppContext;
import com.velleto.hermes.domain.HermesLoginListener;
import com.velleto.hermes.domain.HermesLoginWrapper;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.user.SessionManager;

public class TicketNewLoginWrapper implements HermesLoginWrapper {
    private static final String TAG = "TicketNewLoginWrapper";

    @Override
    public boolean isLogin() {
        SessionManager mSessionManager = SessionManager.getInstance();
        return mSessionManager.isLoggedIn();
    }

    @Override
    public void login(HermesLoginListener listener) {
        // Status changes are reported through LoginResultCallback, which maps them to the
        // listener's success or failure.
        SessionManager.login(AppContext.getSettings().getContext(), new LoginResultCallback(this, listener));
    }

    @Override
    public String getSession() {
        SessionManager sessionManager = SessionManager.getInstance();
        // The session value handed to Hermes is the user id.
        String session = sessionManager.getUserId();
        return session;
    }

    @Override
    public void handleError(int code) {
        // Only error code 1050 is handled. It clears the session and starts a new login that has
        // no result callback.
        if (code == 1050) {

            //clear
            SessionManager.getInstance().clearSession();
            //login again
            SessionManager.login(AppContext.getSettings().getContext());

        }
    }

    @Override
    public void token2Session(HermesRequest request, HermesLoginListener listener) {
        SessionManager sessionManager = SessionManager.getInstance();
        // Token2SessionCallback tells the listener the check is complete whether it succeeds or
        // fails.
        sessionManager.checkSession(request.needLoginUi, new Token2SessionCallback(this, listener));
    }
}
