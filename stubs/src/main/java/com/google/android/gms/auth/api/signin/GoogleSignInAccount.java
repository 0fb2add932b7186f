// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount. Its values are the
// string extras of the sign-in result intent (see GoogleSignInApi): "id", "email", "displayName", "givenName",
// "familyName", "photoUrl".
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public class GoogleSignInAccount {
    private final Bundle values;

    public GoogleSignInAccount(Bundle values) {
        this.values = values;
    }

    public String getId() {
        return values.getString("id");
    }

    public String getEmail() {
        return values.getString("email");
    }

    public String getDisplayName() {
        return values.getString("displayName");
    }

    public String getGivenName() {
        return values.getString("givenName");
    }

    public String getFamilyName() {
        return values.getString("familyName");
    }

    public Uri getPhotoUrl() {
        String url = values.getString("photoUrl");
        return url == null ? null : Uri.parse(url);
    }
}
