// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth
// 15/16). The stand-in sign-in asks nothing of anyone, so the options carry no state.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
