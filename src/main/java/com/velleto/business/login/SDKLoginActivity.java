/*
 * Runs one Google or Facebook login, or signs out of both, then closes itself. The launching
 * intent's "is_login" extra picks login or sign-out, and "login_type" picks the provider: 1 for
 * Google, 2 for Facebook. A login fills the LoginInfo singleton, and sendLoginResult broadcasts 0
 * for success or 2 for failure before finishing. Sign-out finishes once Google confirms it or the
 * Google client fails to connect.
 */
package com.velleto.business.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.velleto.core.app.AppContext;
import com.velleto.commonui.component.activity.BaseActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> SDKLoginActivity </p>
 * <p>
 * handles the login business
 */
public class SDKLoginActivity extends BaseActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    /**
     * Used when starting Google sign-in; onActivityResult routes request code 0 to Google and
     * every other code to Facebook's CallbackManager.
     */
    private final int requestCode = 0;
    private int loginType;
    private boolean isLogin;
    private GoogleApiClient apiClient;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The -1 default matches no provider in startLoginByType, so a launch without this extra
        // starts no login and the activity stays open.
        loginType = getIntent().getIntExtra("login_type", -1);
        isLogin = getIntent().getBooleanExtra("is_login", false);

        //init google
        initGoogleClient();

        //login or sign out
        if(isLogin){
            //login
            startLoginByType();
        }else{
            //sign out
            signOutAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only startGoogleSignIn uses code 0, so any other request code is taken as the Facebook
        // login's and forwarded.
        if(requestCode == 0){
            //success or fail
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess() && result.getSignInAccount() != null) {
                //success and get data
                LoginInfo instance = LoginInfo.getInstance();
                instance.name = result.getSignInAccount().getDisplayName();
                instance.email = result.getSignInAccount().getEmail();
                instance.loginType = 1;
                instance.isLogin = true;

                sendLoginResult(0);
            }else{
                //failed or canceled
                sendLoginResult(2);
                // LocalBroadcastManager delivers the broadcast later on the main thread, so
                // receivers already see the reset LoginInfo.
                LoginInfo.getInstance().reset();
            }

        }else{
            //other requests go to facebook
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initGoogleClient() {
        GoogleSignInOptions options = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // routes connection failures to onConnectionFailed here.
        apiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();

        // Must exist before any Facebook login so that onActivityResult can forward Facebook
        // results to it.
        this.callbackManager = CallbackManager.Factory.create();
    }

    private void startLoginByType() {
        switch (loginType) {
            case 1:
                startGoogleSignIn();
                break;
            case 2:
                startFacebookLogin();
                break;
            default:
                break;
        }
    }

    private void startFacebookLogin() {
        //initialise the sdk if needed
        if(!FacebookSdk.isInitialized()){
            // The SDK is initialised with the application context before LoginManager is used;
            // signOutAll does the same.
            FacebookSdk.sdkInitialize(AppContext.getInstance().getContext().getApplicationContext());
        }
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("email");
        permissionNeeds.add("public_profile");

        // Registered on every login start; FacebookLoginCallback gets the result once
        // onActivityResult forwards it to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);
    }

    private void startGoogleSignIn() {
        //intent for login
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        startActivityForResult(signInIntent, requestCode);
    }

    private void signOutAll() {
        //google sign out
        if (apiClient.isConnected()){
            // Google sign-out needs a connected client; if it is not connected yet, onConnected
            // performs the sign-out after connect succeeds.
            signOutGoogleAndFinish();
        }else{
            apiClient.connect();
        }

        //facebook sign out
        //initialise the sdk if needed
        if(!FacebookSdk.isInitialized()){
            FacebookSdk.sdkInitialize(AppContext.getInstance().getContext().getApplicationContext());
        }
        // Facebook logout does not finish the activity; finishing waits on the Google side.
        LoginManager.getInstance().logOut();
    }

    private void signOutGoogleAndFinish() {
        Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                finish();
            }
        });
    }

    /**
     * Broadcasts the code under action and extra key "LOG_IN_ACTION" and closes the activity, so
     * each login ends after one result.
     */
    final void sendLoginResult(int resultCode) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("LOG_IN_ACTION");
        intent.putExtra("LOG_IN_ACTION", resultCode);
        localBroadcastManager.sendBroadcast(intent);

        finish();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // With auto-manage the client also connects during onStart; in login mode connecting does
        // nothing more, and in sign-out mode it triggers the Google sign-out.
        if(!isLogin){
            //if not login, sign out
            signOutGoogleAndFinish();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        //do nothing
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //a sign-out launch cannot reach google, so close
        if(!isLogin){
            // Only sign-out closes here; in login mode the activity stays open for the login
            // flow's own result.
            finish();
        }
    }




}
