/*
 * Turns login status codes into HermesLoginListener calls: 1 reports success, and 0, 2 and 4
 * report failure.
 */
package com.ixravex.velleto.application;

import com.velleto.hermes.domain.HermesLoginListener;
import com.velleto.user.LoginStatusListener;

class LoginResultCallback implements LoginStatusListener {

    final TicketNewLoginWrapper wrapper;
    final HermesLoginListener listener;

    LoginResultCallback(TicketNewLoginWrapper wrapper, HermesLoginListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }


    @Override
    public void onLoginStatusChanged(int loginStatus) {
        switch (loginStatus) {
            case 0:
                listener.onLoginFail();
                break;
            case 1:
                listener.onLoginSuccess();
                break;
            case 2:
            case 4:
                listener.onLoginFail();
                break;
            // Any other status makes no listener call, so the listener hears nothing for that
            // change.
            default:
                break;
        }
    }
}
