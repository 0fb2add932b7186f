/*
 * Drives Google and Facebook sign-in and sign-out for subclasses, and reports each login outcome
 * through abstract hooks and a local broadcast. onCreate builds a Facebook callback manager and,
 * when Play services are present, a Google API client; startLogin then launches the chosen
 * provider's flow. Results come back through onActivityResult, which handles Google results itself
 * and passes all others to the Facebook callback manager, and that manager drives
 * FacebookLoginCallback. The isLoginRequest flag is set by startLogin and cleared by signOut, and
 * it decides whether a Google client connection signs the account out.
 */
package com.velleto.user.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.velleto.core.app.AppContext;
import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * base activity for login by google or facebook
 */
public abstract class BaseLoginActivity extends BaseToolbarActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Created in onCreate. loginWithFacebook registers it with LoginManager, and activity results
     * whose request code is not the Google one are forwarded to it.
     */
    private CallbackManager facebookCallbackManager;

    /**
     * Stays null when Play services are unavailable at onCreate, so signOut checks for null before
     * using it.
     */
    private GoogleApiClient googleClient;

    /**
     * request code of the google sign in activity
     */
    private final int initialResult = 0;

    /**
     * the flag check user is start login
     */
    protected boolean isLoginRequest;

    /**
     * requested login type, 1 for google and 2 for facebook
     */
    protected int loginType;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Login services are set up right after super.onCreate, so a subclass that calls startLogin or
     * signOut after its own super.onCreate finds them ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoginServices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,
                resultCode,
                data);

        // Results for request code 0 (initialResult) are read as Google sign-in results. Any other
        // code goes to the Facebook callback manager.
        if (requestCode == initialResult) {

            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (googleSignInResult != null && googleSignInResult.isSuccess() && googleSignInResult.getSignInAccount() != null) {

                SDKLoginInfo info = new SDKLoginInfo();
                info.firstName = googleSignInResult.getSignInAccount().getGivenName();
                info.lastName = googleSignInResult.getSignInAccount().getFamilyName();
                info.thirdUserName = googleSignInResult.getSignInAccount().getDisplayName();
                info.thirdUserEmail = googleSignInResult.getSignInAccount().getEmail();
                info.thirdUserId = googleSignInResult.getSignInAccount().getId();
                Uri photo = googleSignInResult.getSignInAccount().getPhotoUrl();
                if (photo != null) {
                    info.avatar = photo.toString();
                }
                info.loginType = 1;
                info.isLogin = true;

                // On success the subclass hook runs before the broadcast with code 0. On failure
                // the order is reversed: broadcast code 2 goes first, then onLoginFailed with type
                // 1.
                onLoginSuccess(info);
                sendLoginBroadcast(0);
            } else {
                sendLoginBroadcast(2);
                onLoginFailed(1);
            }
        } else {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initLoginServices() {
        initGoogleClient();
        initFacebook();
    }

    private void initGoogleClient() {

        if (isPlayServicesAvailable(false)) {

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().build();

            // enableAutoManage ties the client's connection to this activity's lifecycle, so
            // onConnected runs once the activity starts without an explicit connect call.
            googleClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addConnectionCallbacks(this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    private void initFacebook() {
        facebookCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Each connection made while no login is pending signs Google out. signOut relies on this
        // when it has to call connect first.
        if (!isLoginRequest) {
            Auth.GoogleSignInApi.signOut(googleClient);
        }
    }


    /**
     * checks whether google play services are available, optionally showing the error dialog
     */
    private boolean isPlayServicesAvailable(boolean notify) {

        final int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if (notify) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, result, 0).show();
            }
        }

        return result == ConnectionResult.SUCCESS;
    }

    protected void startLogin(int loginType) {

        // The flag is set before launching, so a Google connection that arrives during the flow
        // does not sign the account out. Values other than 1 and 2 fall through the switch and
        // launch nothing.
        this.isLoginRequest = true;

        switch (loginType) {
            case 2:
                loginWithFacebook();
                break;
            case 1:
                loginWithGoogle();
                break;
        }
    }

    private void loginWithFacebook() {

        // The Facebook SDK is initialised on demand with the application context before
        // LoginManager is used, here and in signOut.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(AppContext.getInstance().getContext().getApplicationContext());
        }

        //start new request permission
        List<String> expectedPermissions = new ArrayList<>();
        expectedPermissions.add("email");
        expectedPermissions.add("public_profile");

        // Each login registers a new FacebookLoginCallback bound to this activity. The result
        // comes back via onActivityResult and facebookCallbackManager.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookLoginCallback(this));
        LoginManager.getInstance().logInWithReadPermissions(this, expectedPermissions);
    }

    private void loginWithGoogle() {
        // When Play services are missing, the login just returns, after a dialog if the error is
        // user-resolvable. No failure hook or broadcast fires.
        if (!isPlayServicesAvailable(true)) {
            return;
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleClient);
        startActivityForResult(signInIntent, initialResult);
    }


    protected void signOut() {

        isLoginRequest = false;

        // If the client is already connected, Google is signed out at once. Otherwise connect() is
        // called, and onConnected does the sign-out because isLoginRequest is now false.
        if (googleClient != null) {
            if (googleClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(googleClient);
            } else {
                googleClient.connect();
            }
        }

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(AppContext.getInstance().getContext().getApplicationContext());
        }

        LoginManager.getInstance().logOut();
    }

    protected void sendLoginBroadcast(int code) {

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // The action name and the extra key are the same string. This class sends code 0 for
        // success and 2 for failure.
        Intent loginDoneAction = new Intent("LOG_IN_ACTION");
        loginDoneAction.putExtra("LOG_IN_ACTION", code);
        broadcastManager.sendBroadcast(loginDoneAction);
    }

    protected abstract void onLoginSuccess(SDKLoginInfo loginInfo);

    protected abstract void onLoginFailed(int loginType);
}
