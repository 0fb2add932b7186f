/*
 * Receives the result of a login that LoginFragment requested for the given mobile number, and
 * drives the fragment's UI from it. Both outcomes first hide the fragment's progress indicator. A
 * non-empty session token is saved through SessionManager, LoginFragment.isLoginInProgress is set
 * and the fragment's activity is finished. An empty token shows the server's status message
 * instead.
 */
package com.velleto.user.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Toast;

import com.velleto.user.R;
import com.velleto.user.SessionManager;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.model.LoginModel;

class LoginResultCallback implements Callback<LoginModel> {
    final LoginFragment fragment;
    final String mobile;

    LoginResultCallback(LoginFragment fragment, String mobile) {
        this.fragment = fragment;
        this.mobile = mobile;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onSuccess(LoginModel model) {
        fragment.hideProgress();

        String token = model.session;
        if (!TextUtils.isEmpty(token)) {
            fragment.host.showToast(R.string.sign_in_successed, Toast.LENGTH_SHORT);
            // The same token is passed as both arguments to saveCredentials.
            SessionManager.getInstance().saveCredentials(token, token);
            LoginFragment.isLoginInProgress = true;
            fragment.finishActivity();
        } else {
            fragment.host.showToast(model.statusMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(int code, String msg) {
        fragment.hideProgress();
        // Every error, including the two sign-up prompts below, first calls onKicked on the
        // session manager.
        SessionManager.getInstance().onKicked();
        if (code == 30010 || code == 30021) {
            // The alert needs an attached fragment for getString and for the dialog, so a detached
            // fragment just returns.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.showAlert(
                    "",
                    code == 30010 ? fragment.getString(R.string.sign_up_dialog_title)
                            : fragment.getString(R.string.sign_up_dialog_title_1, mobile),
                    "Yes",
                    new LoginAlertClickListener(this, code),
                    "No",
                    null);
        } else {
            // Other codes go to LoginGuard first. The generic network-error toast appears only
            // when LoginGuard reports the code as unhandled.
            boolean handled = LoginGuard.getInstance().check(code, msg);
            if (!handled) {
                fragment.host.showToast(R.string.networkErr, Toast.LENGTH_SHORT);
            }
        }
    }
}
