/*
 * Login response: RegisterModel fields plus mobile, email and a verification flag.
 */
package com.velleto.user.model;

import java.io.Serializable;

public class LoginModel extends RegisterModel implements Serializable {
    public String mobile;
    public String email;
    public boolean mobileVerified;
}
