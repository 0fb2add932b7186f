/*
 * Callback given an integer login status on every SessionManager notifyStatus call.
 */
package com.velleto.user;

public interface LoginStatusListener {
    public void onLoginStatusChanged(int status);
}
