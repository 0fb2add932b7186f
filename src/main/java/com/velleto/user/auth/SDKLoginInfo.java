/*
 * Holds one third-party account's details, filled by the Google and Facebook login paths and
 * exposed through the UserProfile.ThirdAccountInfo getters.
 */
package com.velleto.user.auth;

import com.velleto.user.core.UserProfile;

public class SDKLoginInfo implements UserProfile.ThirdAccountInfo {

    public String firstName;

    public String lastName;

    public String thirdUserEmail;

    public String thirdUserName;

    public String thirdUserId;

    public String avatar;

    public int loginType;

    public boolean isLogin;

    /**
     * Leaves thirdUserName, thirdUserId and avatar unchanged. loginType -1 makes accountType
     * return an empty string.
     */
    public void reset() {
        firstName = "";
        lastName = "";
        thirdUserEmail = "";
        loginType = -1;
        isLogin = false;
    }


    @Override
    public String accountType() {
        // 1 maps to "GOOGLE" and 2 to "FACEBOOK", the values the two login paths set.
        if (loginType == 1) {
            return "GOOGLE";
        }
        if (loginType == 2) {
            return "FACEBOOK";
        }
        return "";
    }

    @Override
    public String userId() {
        return thirdUserId;
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public String lastName() {
        return lastName;
    }

    @Override
    public String email() {
        return thirdUserEmail;
    }

    @Override
    public String avatar() {
        return avatar;
    }

    @Override
    public String name() {
        return thirdUserName;
    }

    @Override
    public String mobile() {
        // Neither login path fills in a mobile number, so this always returns null.
        return null;
    }
}
