/*
 * Register and login response; session and statusMsg map from capitalized JSON keys through
 * SerializedName, alongside the profile, token and unbound emails.
 */
package com.velleto.user.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RegisterModel extends BaseLoginModel {
    public UserProfileImpl userProfileDTO;
    @SerializedName("Session")
    public String session;
    public String token;
    @SerializedName("StatusMsg")
    public String statusMsg;
    public ArrayList<String> unbindEmails;
}
