package com.velleto.business.login;

import java.io.Serializable;

/**
 * <p> LoginInfo </p>
 * <p>
 * holds the information of the user who log in
 */
public class LoginInfo implements Serializable{
    /**
     * Shared login state; both sign-in flows write here, and reset restores the logged-out values.
     */
    private static LoginInfo instance;

    public String name;
    public String email;
    public int loginType;
    public boolean isLogin;

    LoginInfo() {
        reset();
    }

    /**
     * get the instance
     * @return instance
     */
    public static LoginInfo getInstance(){
        if(instance == null){
            instance = new LoginInfo();
        }
        return instance;
    }

    /**
     * reset the datas
     */
    public void reset() {
        name = "";
        email = "";
        // -1 means no login; the sign-in callbacks set 1 for Google and 2 for Facebook.
        loginType = -1;
        isLogin = false;
    }
}
