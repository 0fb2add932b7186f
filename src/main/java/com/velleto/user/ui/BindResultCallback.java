/*
 * Handles the response to unbinding a third-party account from BindActivity. On a true result it
 * clears the matching social-account data on the activity's profile and then opens the account
 * security screen. Any other outcome only shows a toast.
 */
package com.velleto.user.ui;

import com.velleto.user.core.UserProfile;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.BindResultModel;
import com.velleto.user.model.UserProfileImpl;
import com.velleto.user.util.ToastUtil;

/**
 * Callback for unbinding a third-party account.
 */
class BindResultCallback implements Callback<BindResultModel> {
    private final BindActivity activity;
    private final UserProfile.ThirdAccountInfo info;

    BindResultCallback(BindActivity activity, UserProfile.ThirdAccountInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        activity.dismissProgressDialog();
        if (result.result) {
            ToastUtil.showResToast(StringRes.unbindSuccess);
            // Only the FACEBOOK and GOOGLE account types clear a field. Any other type leaves the
            // profile as it is but still goes on to account security.
            if ("FACEBOOK".equals(info.accountType())) {
                // The field is cleared only when the profile is a UserProfileImpl; other profile
                // types are left unchanged.
                if (activity.profile instanceof UserProfileImpl) {
                    ((UserProfileImpl) activity.profile).facebookUserDTO = null;
                }
            } else if ("GOOGLE".equals(info.accountType())) {
                if (activity.profile instanceof UserProfileImpl) {
                    ((UserProfileImpl) activity.profile).googleUserDTO = null;
                }
            }
            activity.openAccountSecurity();
        } else {
            ToastUtil.showResToast(StringRes.unbindFailed);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // The unbind-failed toast appears only when LoginGuard's check returns false.
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.unbindFailed);
        }
    }
}
