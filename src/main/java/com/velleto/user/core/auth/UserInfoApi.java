/*
 * Contract for fetching a profile by session and email, delivered through Callback.
 */
package com.velleto.user.core.auth;

import com.velleto.user.core.UserProfile;

public interface UserInfoApi {
    void getUserInfo(String session, String email, boolean isShowLoading, Callback<UserProfile> callback);
}
