/*
 * Handles authLogin's response for a third-party login. A non-empty session means the user is
 * signed in, so the header, profile and credentials are saved and the login screen finishes.
 * Without a session, an empty email leads to account setup and a present email leads to the
 * conflict dialog.
 */
package com.velleto.user.ui;

import android.text.TextUtils;

import com.velleto.user.SessionManager;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.model.LoginModel;
import com.velleto.user.util.ToastUtil;

class ThirdLoginResultCallback implements Callback<LoginModel> {
    private final LoginBaseActivity loginActivity;
    private final LoginChainModel chainModel;

    ThirdLoginResultCallback(LoginBaseActivity loginActivity, LoginChainModel chainModel) {
        this.loginActivity = loginActivity;
        this.chainModel = chainModel;
    }

    @Override
    public void onSuccess(LoginModel result) {
        loginActivity.dismissProgressDialog();
        String session = result.session;
        String token = result.token;
        if (!TextUtils.isEmpty(session)) {
            // The auth header is taken from the chain's thirdUrl, not from the response.
            SessionManager.saveAuthHeader(chainModel.thirdUrl);
            SessionManager.getInstance().saveProfile(result.userProfileDTO);
            SessionManager.getInstance().saveCredentials(token, session);
            ToastUtil.showResToast(StringRes.loginSuccess);
            loginActivity.finish();
        } else if (TextUtils.isEmpty(result.email)) {
            loginActivity.goToAccountSetup(chainModel);
        } else {
            // The mobile and its verified flag from the response go to the dialog, which passes
            // them on when the user confirms.
            loginActivity.showAccountConflictDialog(chainModel, result.mobile, result.mobileVerified);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        loginActivity.dismissProgressDialog();
        // Error 30012 routes to account setup with no toast. Any other error may toast, depending
        // on the guard, and always ends with onKicked.
        if (30012 == errCode) {
            loginActivity.goToAccountSetup(chainModel);
        } else {
            if (!LoginGuard.getInstance().check(errCode, errMsg)) {
                ToastUtil.showResToast(StringRes.operationFailed);
            }
            SessionManager.getInstance().onKicked();
        }
    }
}
