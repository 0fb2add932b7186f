/*
 * Base for screens that sign in through a third-party SDK and carry on into the app's own login
 * chain. After a successful SDK login, the SDK data is packed into a LoginChainModel and sent to
 * authLogin. ThirdLoginResultCallback then calls back into this class to finish, to show the
 * account-conflict dialog or to route to account setup. The dialog's buttons lead to
 * goToAccountSetup and goToAccountOrVerify.
 */
package com.velleto.user.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.velleto.user.auth.BaseLoginActivity;
import com.velleto.user.auth.SDKLoginInfo;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.core.auth.AuthApi;
import com.velleto.user.res.AppThemeRes;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.util.InputValidator;
import com.velleto.user.util.ToastUtil;
import com.velleto.util.Logger;

/**
 * Base class for social login scenes.
 * Handles SDK login callbacks and continues the login chain when the
 * third-party account has no session yet.
 */
public abstract class LoginBaseActivity extends BaseLoginActivity {

    /**
     * Set in onCreate and used by loginWithChain, so subclasses must let super.onCreate run before
     * any SDK result arrives.
     */
    protected AuthApi loginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginService = new LoginServiceImpl();
    }

    @Override
    protected void onLoginSuccess(SDKLoginInfo loginInfo) {
        Logger.logInfo("Rowan", "link result: uid:" + loginInfo.userId()
                + "  email:" + loginInfo.email()
                + " fist_name:" + loginInfo.firstName
                + " last_name:" + loginInfo.lastName
                + " url:" + loginInfo.avatar);

        // createForBindFb is used for every SDK account type, with the actual accountType passed
        // in.
        LoginChainModel chain = LoginChainModel.createForBindFb(
                loginInfo.userId(),
                loginInfo.accountType(),
                loginInfo.email(),
                loginInfo.name());

        loginWithChain(chain);
    }

    @Override
    protected void onLoginFailed(int code) {
        // An SDK failure only shows a toast; the code is not looked at.
        ToastUtil.showResToast(StringRes.operationFailed);
    }

    /**
     * Attempt login with the third-party data of the chain.
     */
    private void loginWithChain(final LoginChainModel chain) {
        // ThirdLoginResultCallback dismisses this dialog on both success and error.
        showProgressDialog();
        // The chain is handed to the callback so that later steps keep its third-party data.
        loginService.authLogin(chain.thirdId, chain.thirdType, chain.email,
                chain.thirdName, new ThirdLoginResultCallback(this, chain));
    }

    /**
     * Show a dialog when an account already exists for the chain's email.
     */
    void showAccountConflictDialog(LoginChainModel chain, String mobile, boolean mobileVerified) {
        // No dialog is built over an activity that is finishing, and the flow simply stops.
        if (isFinishing()) {
            return;
        }

        String msg = getString(StringRes.accountExistsMessage, InputValidator.maskEmail(chain.email));
        // Cancel goes to account setup through LoginRetryDialogListener. Confirm goes to
        // goToAccountOrVerify with the mobile and its verified flag.
        new AlertDialog.Builder(this, AppThemeRes.alertTheme)
                .setMessage(msg)
                .setNegativeButton(StringRes.cancel, new LoginRetryDialogListener(this, chain))
                .setPositiveButton(StringRes.confirm, new LoginBindDialogListener(this, chain, mobile, mobileVerified))
                .show();
    }

    /**
     * Stores the mobile on the chain and chooses the next page. An unverified mobile sets
     * pageScene 4 and opens account input scene 4. A verified one sets pageScene 2, marks the code
     * as auto-sent and opens VerifyActivity. The method is final, so subclasses keep this routing.
     */
    final void goToAccountOrVerify(LoginChainModel chain, String mobile, boolean verified) {
        chain.mobile = mobile;
        if (!verified) {
            chain.pageScene = 4;
            AccountInputActivity.startScene4(this, chain);
        } else {
            chain.pageScene = 2;
            chain.verificationCodeAutoSent = true;
            VerifyActivity.start(this, chain);
        }
    }

    /**
     * Sets pageScene 6 and opens account input scene 6. It is reached from the conflict dialog's
     * cancel button, from a login result with an empty email and from error 30012.
     */
    void goToAccountSetup(LoginChainModel chain) {
        chain.pageScene = 6;
        AccountInputActivity.startScene6(this, chain);
    }
}
