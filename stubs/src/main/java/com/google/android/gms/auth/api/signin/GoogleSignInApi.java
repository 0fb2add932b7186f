// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi. It signs nobody in by
// itself: getSignInIntent gives a plain Intent with action ACTION_SIGN_IN that nothing answers, and the result is
// what the result intent handed back to onActivityResult carries. A test answers the started intent with a result
// intent whose string extras are the account: "id", "email", "displayName", "givenName", "familyName", "photoUrl".
// A null intent or one without extras gives a failed result (status SIGN_IN_CANCELLED, no account).
// signOut has nothing to clear.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.isEmpty()) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        return new GoogleSignInResult(new GoogleSignInAccount(extras), new Status(0));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(0));
    }
}
