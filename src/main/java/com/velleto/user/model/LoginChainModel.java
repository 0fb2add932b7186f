/*
 * Serializable state for one multi-page account flow such as signup, password reset or password
 * change, or an email or mobile change. The scene field names the flow and pageScene the page
 * within it. Each static factory sets the scene, a starting page and the fields that flow needs up
 * front. copy duplicates every field, so a page can change its own instance without altering the
 * one it was given.
 */
package com.velleto.user.model;

import java.io.Serializable;

public class LoginChainModel implements Serializable {

    public static final String BUNDLE_KEY_CHAIN = "bundle_key_chain";
    /**
     * page scene for login page
     * PAGE_SCENE_INPUT_ACCOUNT: input for account
     * PAGE_SCENE_VERIFICATION_CODE: input for verification code
     * PAGE_SCENE_INPUT_PWD: input for pwd
     * */
    public static final int PAGE_SCENE_INPUT_ACCOUNT = 1;
    /**
     * Page values reuse the numbers of the SCENE_ flow codes (1 here means account input, but 1 as
     * scene means mobile registration), so always read them from the matching field.
     */
    public static final int PAGE_SCENE_VERIFICATION_CODE = 2;
    public static final int PAGE_SCENE_INPUT_PWD = 3;
    /**
     * Pages for entering only a mobile, only an email, or both; createForEmailSignUp starts at 4
     * and createForChangeEmail at 5.
     */
    public static final int PAGE_SCENE_INPUT_MOBILE = 4;
    public static final int PAGE_SCENE_INPUT_EMAIL = 5;
    public static final int PAGE_SCENE_INPUT_EMAIL_MOBILE = 6;

    /**
     * different scene for account flows
     * SCENE_MOBLIE_REGISTER: mobile registration
     * SCENE_FORGOT_PWD: forgot pwd
     * SCENE_THIRD_REGISTER: registration with a third account
     * */
    public static final int SCENE_CHANGE_MOBILE = 8;
    /**
     * Flow codes are listed out of numeric order but are distinct from each other.
     */
    public static final int SCENE_CHANGE_EMAIL = 7;
    public static final int SCENE_EMAIL_REGISTER = 6;
    public static final int SCENE_MOBLIE_REGISTER = 1;
    public static final int SCENE_FORGOT_PWD = 2;
    public static final int SCENE_CHANGE_PWD = 3;
    public static final int SCENE_THIRD_REGISTER = 5;

    /**
     * account type for login
     * ACCOUNT_TYPE_MOBILE: account from mobile
     * ACCOUNT_TYPE_EMAIL: account from email
     * ACCOUNT_TYPE_FB: account from facebook
     * ACCOUNT_TYPE_GOOGLE: account from google
     * */
    public static final int ACCOUNT_TYPE_MOBILE = 0;
    /**
     * ACCOUNT_TYPE_FB (2) is the value UserProfileImpl.fbInfo writes into a Facebook record's
     * loginType.
     */
    public static final int ACCOUNT_TYPE_EMAIL = 1;
    public static final int ACCOUNT_TYPE_FB = 2;
    public static final int ACCOUNT_TYPE_GOOGLE = 3;

    /**
     * current page scene, see PAGE_SCENE_***
     * */
    public int pageScene;

    /**
     * the account scene, see SCENE_***
     * */
    public int scene;

    /**
     * user info for login
     * */
    public String email;
    /**
     * The current mobile; during a mobile change it is the old number, and the replacement goes in
     * newMobile.
     */
    public String mobile;
    public String pwd;
    public String newMobile;

    /**
     * verification info
     * */
    public String verificationCode;
    /**
     * Paired with newMobile, just as verificationCode is paired with mobile.
     */
    public String newVerificationCode;
    /**
     * No factory sets verificationCodeSent; createForChangePwd and createForChangeMobile set
     * verificationCodeAutoSent to true.
     */
    public boolean verificationCodeSent;
    public boolean verificationCodeAutoSent;
    /**
     * Holds a VerificationModel code; flows whose factory sets none keep 0, which equals no
     * VerificationModel constant.
     */
    public int verificationType;

    /**
     * third account info for login
     * */
    public String thirdId;
    /**
     * Filled by createForBindFb, except thirdUrl, which no factory sets; copy carries all five.
     */
    public String thirdEmail;
    public String thirdType;
    public String thirdUrl;
    public String thirdName;

    /**
     * Only createForSignUp sets this to true; every other factory leaves it false.
     */
    public boolean finished;

    /**
     * Starts at account input with no account data and verificationType 0, so the user supplies
     * the account first.
     */
    public static LoginChainModel createForForgetPwd() {
        LoginChainModel model = new LoginChainModel();
        model.scene = SCENE_FORGOT_PWD;
        model.pageScene = PAGE_SCENE_INPUT_ACCOUNT;
        return model;
    }

    /**
     * Skips account input: the mobile is known, so the flow opens on the code page with the code
     * marked auto-sent and type CHANGE_PASSWORD (6).
     */
    public static LoginChainModel createForChangePwd(String mobile) {
        LoginChainModel model = new LoginChainModel();
        model.scene = SCENE_CHANGE_PWD;
        model.pageScene = PAGE_SCENE_VERIFICATION_CODE;
        model.mobile = mobile;
        model.verificationCodeAutoSent = true;
        model.verificationType = VerificationModel.CHANGE_PASSWORD;
        return model;
    }

    /**
     * Opens on the code page carrying both mobile and password, with type MOBILE_REGISTER (3) and
     * finished already true.
     */
    public static LoginChainModel createForSignUp(String mobile, String pwd) {
        LoginChainModel model = new LoginChainModel();
        model.scene = SCENE_MOBLIE_REGISTER;
        model.pageScene = PAGE_SCENE_VERIFICATION_CODE;
        model.mobile = mobile;
        model.pwd = pwd;
        model.verificationType = VerificationModel.MOBILE_REGISTER;
        model.finished = true;
        return model;
    }

    /**
     * Carries the email and a possibly pre-filled mobile and opens on the mobile input page.
     */
    public static LoginChainModel createForEmailSignUp(String email, String mobile) {
        LoginChainModel model = new LoginChainModel();
        model.scene = SCENE_EMAIL_REGISTER;
        model.pageScene = PAGE_SCENE_INPUT_MOBILE;
        model.email = email;
        model.mobile = mobile;
        model.finished = false;
        return model;
    }

    /**
     * Sets no pageScene, so it stays 0; the email is stored as both email and thirdEmail, with
     * scene SCENE_THIRD_REGISTER (5).
     */
    public static LoginChainModel createForBindFb(String thirdId, String thirdType, String email, String name) {
        LoginChainModel model = new LoginChainModel();
        model.scene = SCENE_THIRD_REGISTER;
        model.email = email;
        model.finished = false;
        model.thirdEmail = email;
        model.thirdId = thirdId;
        model.thirdType = thirdType;
        model.thirdName = name;
        return model;
    }

    /**
     * Opens on the email input page with nothing pre-filled.
     */
    public static LoginChainModel createForChangeEmail() {
        LoginChainModel model = new LoginChainModel();
        model.scene = SCENE_CHANGE_EMAIL;
        model.pageScene = PAGE_SCENE_INPUT_EMAIL;
        return model;
    }

    /**
     * Opens on the code page for the current number, with the code marked auto-sent and type
     * BIND_MOBILE_OLD (7).
     */
    public static LoginChainModel createForChangeMobile(String mobile) {
        LoginChainModel model = new LoginChainModel();
        model.scene = SCENE_CHANGE_MOBILE;
        model.pageScene = PAGE_SCENE_VERIFICATION_CODE;
        model.mobile = mobile;
        model.verificationCodeAutoSent = true;
        model.verificationType = VerificationModel.BIND_MOBILE_OLD;
        return model;
    }

    /**
     * Field-by-field copy of all seventeen fields; the String fields share their references.
     */
    public LoginChainModel copy() {
        LoginChainModel model = new LoginChainModel();
        model.scene = this.scene;
        model.pageScene = this.pageScene;
        model.mobile = this.mobile;
        model.email = this.email;
        model.pwd = this.pwd;
        model.newMobile = this.newMobile;
        model.verificationCode = this.verificationCode;
        model.newVerificationCode = this.newVerificationCode;
        model.verificationCodeSent = this.verificationCodeSent;
        model.verificationCodeAutoSent = this.verificationCodeAutoSent;
        model.verificationType = this.verificationType;
        model.thirdId = this.thirdId;
        model.thirdEmail = this.thirdEmail;
        model.thirdType = this.thirdType;
        model.thirdUrl = this.thirdUrl;
        model.thirdName = this.thirdName;
        model.finished = this.finished;
        return model;
    }

}
