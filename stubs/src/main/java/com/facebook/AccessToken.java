// Stand-in for the Facebook Android SDK 4.x com.facebook.AccessToken. Besides the token string it carries the
// profile the stand-in GraphRequest answers with (user id, name, email), all taken from the login result intent
// (see LoginManager).
package com.facebook;

public final class AccessToken {
    private final String token;
    final String userId;
    final String name;
    final String email;

    public AccessToken(String token, String userId, String name, String email) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getToken() {
        return token;
    }
}
