package com.velleto.user.core.auth;

import com.velleto.user.model.BindResultModel;
import com.velleto.user.model.ChangePwdModel;
import com.velleto.user.model.CheckAccountModel;
import com.velleto.user.model.LoginModel;
import com.velleto.user.model.RegisterModel;
import com.velleto.user.model.VerificationModel;

/**
 * All calls return through Callback. The two register overloads differ by arity and result type:
 * LoginModel versus RegisterModel. verifyVerificationCode and sendVerificationCode take both
 * mobile and email. changeMobileNumber takes two separate codes, vrfcode and newAuthCode, so they
 * must not be swapped.
 */
public interface AuthApi {

    //check account exist or not
    void checkAccount(String email, String mobile, Callback<CheckAccountModel> callback);

    //register account
    void register(String mobile, String pwd, String email, String authCode, String token, Callback<LoginModel> callback);

    //verify authcode
    void verifyVerificationCode(String mobile, String email, String authCode, Callback<VerificationModel> callback);

    //send authcode
    void sendVerificationCode(String mobile, String email, int type, Callback<VerificationModel> callback);

    //login from email
    void emailLogin(String email, String password, Callback<LoginModel> callback);

    //login with auth code
    void authLogin(String authCode, String token, String Email,String type, Callback<LoginModel> callback);

    // change password by session and new password
    void changePassword(String session, String newPwd, Callback<ChangePwdModel> callback);

    // forgot(reset) password
    void forgotPassword(String mobile, String email, String authCode, String newPwd, Callback<ChangePwdModel> callback);

    // bind third account such as fb / google
    void bindAuthAccount(String accountType, String token, String accountId, String email, Callback<BindResultModel> callback);

    // unbind third account such as fb / google
    void unbindAuthAccount(String accountType, Callback<BindResultModel> callback);

    // change the bound email
    void changeEmail(String authCode, String newEmail, Callback<BindResultModel> callback);

    // change the bound mobile
    void changeMobileNumber(String vrfcode, String newMobile, String newAuthCode, Callback<BindResultModel> callback);

    // register a user, without auth code
    void register(String firstname, String lastname, String email, String mobile, String pwd, String token, String type, String extra, Callback<RegisterModel> callback);
}
