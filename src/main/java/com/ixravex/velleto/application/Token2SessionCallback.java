/*
 * Adapts SessionManager's session check to HermesLoginListener. Success and error both call
 * onToken2SessionComplete, so the listener learns that the check finished but not its outcome; a
 * null listener is skipped.
 */
package com.ixravex.velleto.application;

import com.velleto.hermes.domain.HermesLoginListener;
import com.velleto.user.core.auth.Callback;

class Token2SessionCallback implements Callback<Boolean> {

    final TicketNewLoginWrapper wrapper;
    final HermesLoginListener listener;

    Token2SessionCallback(TicketNewLoginWrapper wrapper, HermesLoginListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (listener == null) {
            return;
        }
        listener.onToken2SessionComplete();

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener == null) {
            return;
        }

        listener.onToken2SessionComplete();
    }
}
