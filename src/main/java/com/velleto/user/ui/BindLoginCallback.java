/*
 * Handles the server's answer to binding a social login to the account shown in BindActivity. Both
 * outcomes first dismiss the progress dialog. On a positive result it stores the SDK login info on
 * the profile in the slot picked by loginType, saves the profile and opens account security;
 * otherwise it shows a failure toast. On error, code 1024 gets a provider-specific message, and
 * other codes go to LoginGuard first, with the generic failure shown only when the guard returns
 * false.
 */
package com.velleto.user.ui;

import com.velleto.user.res.StringRes;
import com.velleto.user.SessionManager;
import com.velleto.user.auth.SDKLoginInfo;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.model.BindResultModel;
import com.velleto.user.model.UserProfileImpl;
import com.velleto.user.util.ToastUtil;

class BindLoginCallback implements Callback<BindResultModel> {
    final BindActivity activity;
    final SDKLoginInfo loginInfo;

    BindLoginCallback(BindActivity activity, SDKLoginInfo loginInfo) {
        this.activity = activity;
        this.loginInfo = loginInfo;
    }

    /**
     * Called with the bind result returned by the server.
     *
     * @param model bind result
     */
    @Override
    public void onSuccess(BindResultModel model) {
        activity.dismissProgressDialog();


        if (model.result) {
            ToastUtil.showResToast(StringRes.bind_success);
            // loginType 1 fills the Google slot and 2 the Facebook slot. Any other type still
            // counts as bound: nothing is stored, but the profile is saved and account security
            // opens.
            if (loginInfo.loginType == 1) {
                // The field is assigned only when the profile is the concrete UserProfileImpl;
                // other profile implementations are saved unchanged.
                if (activity.profile instanceof UserProfileImpl) {
                    ((UserProfileImpl) activity.profile).googleUserDTO = loginInfo;
                }
            } else if (loginInfo.loginType == 2) {
                if (activity.profile instanceof UserProfileImpl) {
                    ((UserProfileImpl) activity.profile).facebookUserDTO = loginInfo;
                }
            }
            SessionManager.getInstance().saveProfile(activity.profile);
            activity.openAccountSecurity();
        } else {
            ToastUtil.showResToast(StringRes.bind_failed);
        }
    }

    /**
     * This method is a call back method for error during network call
     *
     * @param errorCode error code
     */
    @Override
    public void onError(int errorCode, String message) {
        activity.dismissProgressDialog();
        if (errorCode == 1024) {
            // Every loginType other than 1, not only 2, gets the Facebook message.
            if (loginInfo.loginType == 1) {
                ToastUtil.showResToast(StringRes.google_bind_error);
            } else {
                ToastUtil.showResToast(StringRes.facebook_bind_error);
            }
        } else if (!LoginGuard.getInstance().check(errorCode, message)) {
            ToastUtil.showResToast(StringRes.bind_failed);
        }
    }

}
