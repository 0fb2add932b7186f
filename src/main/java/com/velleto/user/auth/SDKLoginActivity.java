/*
 * Runs a single Google or Facebook login, or a sign-out, as the intent extras direct, and finishes
 * once the outcome is known.
 */
package com.velleto.user.auth;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

public class SDKLoginActivity extends BaseLoginActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without "login_type" the type is -1, so startLogin launches nothing. Without "is_login"
        // the launch is treated as a sign-out.
        loginType = getIntent().getIntExtra("login_type", -1);
        isLoginRequest = getIntent().getBooleanExtra("is_login", false);

        if (isLoginRequest) {
            startLogin(loginType);
        } else {
            signOut();
        }
    }

    @Override
    protected void onLoginSuccess(SDKLoginInfo loginInfo) {
        // The outcome is not kept here; the base class still sends the login broadcast after this
        // hook.
        finish();
    }

    @Override
    protected void onLoginFailed(int loginType) {
        finish();
    }

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        // A sign-out launch is done once Google is signed out.
        if (!isLoginRequest) finish();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initContentView(View rootView) {

    }

    @Override
    public void onEventListener(String action, View view) {

    }


}
