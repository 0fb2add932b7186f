/*
 * Handles the response to RegisterFragment's register request. Both outcomes hide the loading
 * dialog first. A non-empty session token shows a success toast, sets
 * LoginFragment.isLoginInProgress, saves the token through SessionManager and finishes the
 * activity if the fragment is still attached. An empty token shows the server's status message.
 */
package com.velleto.user.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.velleto.user.R;
import com.velleto.user.SessionManager;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.model.LoginModel;

class RegisterResultCallback implements Callback<LoginModel> {
    final RegisterFragment fragment;

    RegisterResultCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginModel model) {
        fragment.hideLoading();
        String token = model.session;
        if (!TextUtils.isEmpty(token)) {
            fragment.loginActivity.showToast(R.string.sign_up_succeed, Toast.LENGTH_SHORT);
            LoginFragment.isLoginInProgress = true;
            // The token is stored as both credentials, the same way LoginResultCallback stores it.
            SessionManager.getInstance().saveCredentials(token, token);
            fragment.finishIfAdded();
        } else {
            fragment.loginActivity.showToast(model.statusMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Errors dismiss the progress dialog and show the error message.
        fragment.hideLoading();
        fragment.loginActivity.showToast(msg, Toast.LENGTH_SHORT);
    }
}
