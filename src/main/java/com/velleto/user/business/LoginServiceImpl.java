/*
 * Implements the AuthApi account operations as network calls through the inherited BaseRequester:
 * registration, password, one-time-code and third-party login, account binding, verification
 * codes, password, mobile and email changes, existence checks and session refresh. Apart from
 * syncSession, the methods follow one pattern. Each fills a typed request object from its
 * arguments, and some also add a region value read from the CacheStore singleton. It then wraps
 * that object in a HermesRequest with the expected response class and a listener, and passes it to
 * asyncRequest. The listener reports a null parsed result as onFail(1, ...) and forwards outcomes
 * only to a non-null Callback. The class declares no fields, so the only shared state it reads is
 * the CacheStore and TokenManager singletons.
 */
package com.velleto.user.business;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.user.business.request.BindAuthRequest;
import com.velleto.user.business.request.ChangeEmailRequest;
import com.velleto.user.business.request.ChangeMobileRequest;
import com.velleto.user.business.request.ChangePasswordRequest;
import com.velleto.user.business.request.CheckAccountRegisterRequest;
import com.velleto.user.business.request.CheckAccountRequest;
import com.velleto.user.business.request.CheckMobileExistRequest;
import com.velleto.user.business.request.ForgotPasswordRequest;
import com.velleto.user.business.request.LoginRequest;
import com.velleto.user.business.request.OtpLoginRequest;
import com.velleto.user.business.request.RegisterRequest;
import com.velleto.user.business.request.SendVerificationCodeRequest;
import com.velleto.user.business.request.ThirdLoginRequest;
import com.velleto.user.business.request.ThirdRegisterRequest;
import com.velleto.user.business.request.TokenRequest;
import com.velleto.user.business.request.UnbindThirdAccountRequest;
import com.velleto.user.business.request.VerifyRequest;
import com.velleto.user.business.response.CheckAccountExistResponse;
import com.velleto.user.business.response.CheckMobileExistResponse;
import com.velleto.user.business.response.RegisterResponse;
import com.velleto.user.core.auth.AuthApi;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.model.BindResultModel;
import com.velleto.user.model.ChangePwdModel;
import com.velleto.user.model.CheckAccountExistModel;
import com.velleto.user.model.CheckAccountModel;
import com.velleto.user.model.CheckMobileExistModel;
import com.velleto.user.model.LoginModel;
import com.velleto.user.model.RegisterModel;
import com.velleto.user.model.VerificationModel;
import com.velleto.user.token.TokenManager;
import com.velleto.util.CacheStore;
import com.velleto.util.Logger;

/**
 * Keeps no per-call state, so concurrent calls do not interfere through this object. Results come
 * back only through Callback invocations made from the anonymous listeners, never as return
 * values, except for syncSession.
 */
public class LoginServiceImpl extends BaseRequester implements AuthApi {

    /**
     * Overload for callers without a referral code: it delegates to the eight-argument register
     * with referralCode set to null, so both entry points build their request in one place.
     */
    public void register(String mobile, String email,
                         String password, String firstName,
                         String lastName, String city,
                         String nickname,
                         final Callback<RegisterModel> callback) {
        register(mobile, email, password, firstName, lastName, city, nickname, null, callback);
    }

    /**
     * Builds a RegisterRequest and expects the body to parse straight into a RegisterModel, with
     * no wrapper object, unlike thirdRegister.
     */
    @Override
    public void register(String mobile, String email, String password, String firstName,
                         String lastName, String city, String nickname, String referralCode, final Callback<RegisterModel> callback) {
        RegisterRequest registerRequest = new RegisterRequest();
        // The region is not a parameter. It is read from the cache under "selected_region_id" at
        // call time, so whatever region was stored before this call is what gets sent.
        String regionId = CacheStore.getInstance().getString("selected_region_id");
        registerRequest.regionId = regionId;
        registerRequest.FirstName = firstName;
        registerRequest.LastName = lastName;
        registerRequest.City = city;
        registerRequest.Mobile = mobile;
        registerRequest.Email = email;
        registerRequest.Password = password;
        HermesRequest request = new HermesRequest();
        // Registration carries a password, so this request is flagged for HTTPS. The login,
        // registration and session calls in this class set the same flag; the verification,
        // binding, change and check calls do not set it.
        request.needHttps = true;
        request.realRequest = registerRequest;
        // responseClz tells the requester which class to parse the body into. onSuccess casts
        // response.response back to that same class, so the two must change together or the cast
        // throws ClassCastException.
        request.responseClz = RegisterModel.class;
        request.listener = new OnHermesResponseListener() {
            // Nothing has to happen before the request starts. The empty method only satisfies the
            // listener interface, and the same holds for every listener below.
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // A result that parsed to null is treated as a failure. The listener calls its own
                // onFail with code 1 and a generic message, so the caller sees a single error
                // path; for example, an empty body ends as callback.onError(1, "Oops, Something
                // went wrong").
                RegisterModel registerModel = (RegisterModel) response.response;
                if (registerModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    // The return is needed so a null result is not also handed to
                    // callback.onSuccess after the error has been reported.
                    return;
                }

                // The callback is optional; with a null callback the request still runs, and its
                // result and errors are dropped silently.
                if (callback != null) {
                    callback.onSuccess(registerModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                // Server and transport errors arrive here with their original code and message,
                // and the synthetic code 1 from the null check above takes this same route.
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };

        // Sending is delegated to the inherited asyncRequest; this method itself returns nothing,
        // and the outcome reaches the caller only through the listener.
        asyncRequest(request);
    }


    /**
     * Registers an account tied to a third-party identity, sending the verification code together
     * with the third-party user id, type and email in one ThirdRegisterRequest.
     */
    public void thirdRegister(String mobile, String email, String password,
                              String verificationCode,
                              String thirdUserId,
                              String thirdUserType,
                              String thirdEmail,
                              final Callback<RegisterModel> callback) {
        ThirdRegisterRequest registerRequest = new ThirdRegisterRequest();
        // This call reads "selected_region_name" and stores it in City. The other region-aware
        // calls read "selected_region_id" into a regionId field instead.
        String regionId = CacheStore.getInstance().getString("selected_region_name");
        registerRequest.City = regionId;

        registerRequest.Email = email;
        registerRequest.Mobile = mobile;
        registerRequest.Password = password;
        registerRequest.VerificationCode = verificationCode;
        registerRequest.ThirdUserId = thirdUserId;
        registerRequest.ThirdUserType = thirdUserType;
        registerRequest.ThirdEmail = thirdEmail;
        HermesRequest request = new HermesRequest();
        request.needHttps = true;
        request.realRequest = registerRequest;
        // Here the body is parsed as a RegisterResponse wrapper rather than a bare RegisterModel,
        // so onSuccess has to unwrap the data field.
        request.responseClz = RegisterResponse.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // The cast targets the wrapper class set in responseClz above, and the null check
                // that follows applies to the unwrapped data. A wrapper whose data is absent is
                // reported as onFail(1, ...).
                RegisterModel registerModel = ((RegisterResponse) response.response).data;
                if (registerModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(registerModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };

        asyncRequest(request);

    }


    /**
     * This registration variant expects a LoginModel back instead of a RegisterModel, so a
     * successful sign-up is delivered to the caller in the same shape as a login result. It sends
     * no region id.
     */
    @Override
    public void register(String firstName, String lastName,
                         String email, String mobile, String password,
                         final Callback<LoginModel> callback) {
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.FirstName = firstName;
        registerRequest.LastName = lastName;
        registerRequest.Email = email;
        registerRequest.Mobile = mobile;
        registerRequest.Password = password;
        // City is set explicitly to an empty string, not left unset, so the request always carries
        // a City value on this path.
        registerRequest.City = "";
        HermesRequest request = new HermesRequest();
        request.needHttps = true;
        request.realRequest = registerRequest;
        // Parsing into LoginModel must match the Callback<LoginModel> type parameter, because
        // onSuccess casts to it before forwarding.
        request.responseClz = LoginModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                LoginModel loginModel = (LoginModel) response.response;
                if (loginModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(loginModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };
        asyncRequest(request);

    }


    /**
     * Password login. It fills the LoginRequest with exactly the email and password fields that
     * emailLogin uses, so the two produce identical requests.
     */
    public void login(String mobile, String email, String password, final Callback<LoginModel> callback) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.Email = email;
        loginRequest.Password = password;
        HermesRequest request = new HermesRequest();
        request.needHttps = true;
        request.realRequest = loginRequest;
        request.responseClz = LoginModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // The result is forwarded unchanged. This method stores no token or session data
                // from the LoginModel; anything like that is left to the callback.
                LoginModel loginModel = (LoginModel) response.response;
                if (loginModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(loginModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };
        asyncRequest(request);
    }

    /**
     * Email and password login, declared by AuthApi. Request building and result handling match
     * login field for field, so a change to one usually needs the same change in the other.
     */
    @Override
    public void emailLogin(String email, String password, final Callback<LoginModel> callback) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.Email = email;
        loginRequest.Password = password;
        HermesRequest request = new HermesRequest();
        request.needHttps = true;
        request.realRequest = loginRequest;
        request.responseClz = LoginModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                LoginModel loginModel = (LoginModel) response.response;
                if (loginModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(loginModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };
        asyncRequest(request);

    }

    /**
     * Logs in with a mobile number and a verification code instead of a password, and adds the
     * cached region id just as the eight-argument register does.
     */
    public void optLogin(String mobile, String verificationCode, final Callback<LoginModel> callback) {
        OtpLoginRequest optLoginRequest = new OtpLoginRequest();
        optLoginRequest.mobile = mobile;
        optLoginRequest.verificationCode = verificationCode;
        String regionId = CacheStore.getInstance().getString("selected_region_id");
        optLoginRequest.regionId = regionId;

        HermesRequest request = new HermesRequest();
        request.needHttps = true;
        request.realRequest = optLoginRequest;
        request.responseClz = LoginModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // Logs the whole response at info level before it is parsed further, relying on
                // HermesResponse.toString for the text.
                Logger.logInfo("Tester", "response: " + response.toString());
                LoginModel loginModel = (LoginModel) response.response;
                if (loginModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(loginModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                // The failure is logged without its code or message. The callback still receives
                // both values unchanged, so the log line alone does not show why the login failed.
                Logger.logInfo("Tester", "opt login fail");
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };
        asyncRequest(request);
    }


    /**
     * Logs in with a third-party identity given as user id, type, email and display name, plus the
     * cached region id. No password or verification code is sent.
     */
    @Override
    public void authLogin(String thirdUserId, String thirdUserType, String thirdEmail, String thirdUserName, final Callback<LoginModel> callback) {
        ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest();
        thirdLoginRequest.thirdEmail = thirdEmail;
        thirdLoginRequest.thirdUserId = thirdUserId;
        thirdLoginRequest.thirdUserType = thirdUserType;
        String regionId = CacheStore.getInstance().getString("selected_region_id");
        thirdLoginRequest.regionId = regionId;
        thirdLoginRequest.thirdUserName = thirdUserName;

        HermesRequest request = new HermesRequest();
        request.needHttps = true;
        request.realRequest = thirdLoginRequest;
        request.responseClz = LoginModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // As with the other login calls, a null parse result becomes onFail(1, ...) rather
                // than a successful callback carrying null.
                LoginModel loginModel = (LoginModel) response.response;
                if (loginModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(loginModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };
        asyncRequest(request);
    }


    /**
     * Asks the server to send a verification code to the given mobile or email. verifyType is
     * forwarded unchanged, and this method gives its values no meaning of its own.
     */
    @Override
    public void sendVerificationCode(String mobile, String email, int verifyType, final Callback<VerificationModel> callback) {
        SendVerificationCodeRequest sendVerificationCodeRequest = new SendVerificationCodeRequest();
        sendVerificationCodeRequest.mobile = mobile;
        sendVerificationCodeRequest.email = email;
        sendVerificationCodeRequest.verifyType = verifyType;

        // This request does not set needHttps, unlike the login and registration calls, so it uses
        // whatever default HermesRequest and the requester apply.
        HermesRequest verificationRequest = new HermesRequest();
        verificationRequest.responseClz = VerificationModel.class;
        verificationRequest.realRequest = sendVerificationCodeRequest;
        verificationRequest.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                VerificationModel verificationModel = (VerificationModel) response.response;
                if (verificationModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(verificationModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // Failures are logged at info level before being forwarded. The log line includes
                // neither the error code nor the message.
                Logger.logInfo("Tester", "send verify fail ");

                if (callback != null) {
                    callback.onError(errorCode, error);
                }

            }
        };

        asyncRequest(verificationRequest);
    }


    /**
     * Sends a code to be checked against the given mobile or email. The VerificationModel is
     * forwarded without its contents being inspected, so the caller must read the outcome from the
     * model.
     */
    @Override
    public void verifyVerificationCode(String mobile, String email,
                                       String verificationCode, final Callback<VerificationModel> callback) {
        VerifyRequest verifyRequest = new VerifyRequest();
        verifyRequest.email = email;
        verifyRequest.mobile = mobile;
        verifyRequest.verificationCode = verificationCode;

        HermesRequest request = new HermesRequest();
        request.realRequest = verifyRequest;
        request.responseClz = VerificationModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // Only a null model is treated as an error here. A model that reports a rejected
                // code still goes to callback.onSuccess.
                VerificationModel verificationModel = (VerificationModel) response.response;
                if (verificationModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(verificationModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };

        asyncRequest(request);
    }

    /**
     * Unbinding sends only the third-party type. The result type is BindResultModel, the same one
     * bindAuthAccount, changeMobileNumber and changeEmail use, so one handler type can serve all
     * four.
     */
    @Override
    public void unbindAuthAccount(String thirdUserType, final Callback<BindResultModel> callback) {
        UnbindThirdAccountRequest unbindThirdAccountRequest = new UnbindThirdAccountRequest();
        unbindThirdAccountRequest.thirdUserType = thirdUserType;

        // This request does not set needHttps.
        HermesRequest bindRequest = new HermesRequest();
        bindRequest.realRequest = unbindThirdAccountRequest;
        bindRequest.responseClz = BindResultModel.class;
        bindRequest.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                BindResultModel bindResultModel = (BindResultModel) response.response;
                if (bindResultModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(bindResultModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }

        };

        asyncRequest(bindRequest);

    }

    /**
     * Links a third-party identity to an account by sending its user id, type, email and display
     * name. Unlike authLogin, it sends no region id.
     */
    @Override
    public void bindAuthAccount(String thirdUserId, String thirdUserType, String thirdEmail, String thirdUserName,
                                final Callback<BindResultModel> callback) {

        BindAuthRequest bindAuthRequest = new BindAuthRequest();
        bindAuthRequest.thirdUserId = thirdUserId;
        bindAuthRequest.thirdUserType = thirdUserType;
        bindAuthRequest.thirdEmail = thirdEmail;
        bindAuthRequest.thirdUserName = thirdUserName;

        HermesRequest bindRequest = new HermesRequest();
        bindRequest.realRequest = bindAuthRequest;
        bindRequest.responseClz = BindResultModel.class;
        bindRequest.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // A non-null BindResultModel is passed on as success without its contents being
                // inspected, so any result flag inside it must be checked by the caller.
                BindResultModel bindResultModel = (BindResultModel) response.response;
                if (bindResultModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(bindResultModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }

        };


        asyncRequest(bindRequest);
    }

    /**
     * Sets a new password using a verification code. No current password is sent in the request.
     */
    @Override
    public void changePassword(String verificationCode, String password, final Callback<ChangePwdModel> callback) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.verificationCode = verificationCode;
        changePasswordRequest.password = password;

        HermesRequest request = new HermesRequest();
        request.realRequest = changePasswordRequest;
        request.responseClz = ChangePwdModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // The local variable is named registerModel but holds a ChangePwdModel; only the
                // type set in responseClz matters for the cast.
                ChangePwdModel registerModel = (ChangePwdModel) response.response;
                if (registerModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(registerModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };

        asyncRequest(request);

    }


    /**
     * Changes the account's mobile number. Two codes are sent, verificationCode and
     * theNewVerifyCode, alongside the new number.
     */
    @Override
    public void changeMobileNumber(String theNewMobile,
                                   String verificationCode, String theNewVerifyCode,
                                   final Callback<BindResultModel> callback) {
        ChangeMobileRequest changeMobileRequest = new ChangeMobileRequest();
        changeMobileRequest.theNewMobile = theNewMobile;
        changeMobileRequest.verificationCode = verificationCode;
        changeMobileRequest.theNewVerifyCode = theNewVerifyCode;

        HermesRequest request = new HermesRequest();
        request.realRequest = changeMobileRequest;
        request.responseClz = BindResultModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // The parsed BindResultModel is forwarded as success whenever it is non-null.
                BindResultModel bindPhoneModel = (BindResultModel) response.response;
                if (bindPhoneModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(bindPhoneModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };
        asyncRequest(request);
    }

    /**
     * Checks whether an account exists for the given mobile or email. The body is parsed as a
     * CheckAccountExistResponse wrapper, and the CheckAccountExistModel is taken from its data
     * field.
     */
    public void checkAccountExists(String mobile, String email, final Callback<CheckAccountExistModel> callback) {
        CheckAccountRegisterRequest accountRegisterRequest = new CheckAccountRegisterRequest();
        accountRegisterRequest.Mobile = mobile;
        accountRegisterRequest.Email = email;

        HermesRequest request = new HermesRequest();
        request.realRequest = accountRegisterRequest;
        request.responseClz = CheckAccountExistResponse.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // The cast must match the wrapper class set in responseClz. The null check that
                // follows covers the unwrapped data.
                CheckAccountExistResponse accountExistResponse = (CheckAccountExistResponse) response.response;
                CheckAccountExistModel accountExistModel = accountExistResponse.data;
                if (accountExistModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(accountExistModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };

        asyncRequest(request);
    }


    /**
     * Changes the account email. The request object is built from the email argument, and the
     * result comes back as a BindResultModel.
     */
    @Override
    public void changeEmail(String mobile, String email, final Callback<BindResultModel> callback) {
        ChangeEmailRequest changeEmailRequest = new ChangeEmailRequest();
        changeEmailRequest.email = email;

        HermesRequest request = new HermesRequest();
        request.responseClz = BindResultModel.class;
        request.realRequest = changeEmailRequest;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                BindResultModel bindContactModel = (BindResultModel) response.response;
                if (bindContactModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(bindContactModel);
                }

            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };

        asyncRequest(request);
    }

    /**
     * Password reset request. The result comes back as ChangePwdModel, the same type
     * changePassword uses, so one handler can serve both flows.
     */
    @Override
    public void forgotPassword(String mobile, String email, String password, String verificationCode, final Callback<ChangePwdModel> callback) {
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
        forgotPasswordRequest.Email = email;


        // This request does not set needHttps, unlike the login and registration calls.
        HermesRequest request = new HermesRequest();
        request.realRequest = forgotPasswordRequest;
        request.responseClz = ChangePwdModel.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                ChangePwdModel changePwdModel = (ChangePwdModel) response.response;
                if (changePwdModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(changePwdModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };


        asyncRequest(request);
    }

    /**
     * Checks whether a mobile number is registered. The body is parsed as a
     * CheckMobileExistResponse wrapper, and onSuccess unwraps its data field.
     */
    public void checkMobileExist(String mobile, final Callback<CheckMobileExistModel> callback) {
        CheckMobileExistRequest checkMobileExistRequest = new CheckMobileExistRequest();
        checkMobileExistRequest.Mobile = mobile;
        HermesRequest request = new HermesRequest();
        request.responseClz = CheckMobileExistResponse.class;
        request.realRequest = checkMobileExistRequest;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // The null check below applies to the unwrapped CheckMobileExistModel. For
                // example, a wrapper with no data leads to callback.onError(1, "Oops, Something
                // went wrong").
                CheckMobileExistModel checkMobileExistModel = ((CheckMobileExistResponse) response.response).data;
                if (checkMobileExistModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(checkMobileExistModel);
                }


            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };

        asyncRequest(request);

    }


    /**
     * Checks an account by mobile or email. This response is parsed directly into
     * CheckAccountModel with no wrapper, unlike checkAccountExists, so the two must not share
     * response classes.
     */
    @Override
    public void checkAccount(String mobile, String email, final Callback<CheckAccountModel> callback) {
        CheckAccountRequest request = new CheckAccountRequest();
        request.mobile = mobile;
        request.email = email;

        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = CheckAccountModel.class;
        hermesRequest.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                CheckAccountModel checkAccountModel = (CheckAccountModel) response.response;
                if (checkAccountModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }


                if (callback != null) {
                    callback.onSuccess(checkAccountModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };

        asyncRequest(hermesRequest);
    }

    /**
     * Refreshes the session from the stored access token. The token and region id are read from
     * their singletons at call time, so a token stored after this method returns does not affect
     * the request already built.
     */
    public void asyncSession(String appkey, boolean needLoginUi, final Callback<LoginModel> callback) {
        TokenRequest tokenRequest = new TokenRequest();
        String token = TokenManager.getInstance().getAccessToken();
        tokenRequest.token = token;
        String regionId = CacheStore.getInstance().getString("selected_region_id");
        tokenRequest.regionId = regionId;
        HermesRequest request = new HermesRequest();
        request.realRequest = tokenRequest;
        request.needHttps = true;
        request.responseClz = LoginModel.class;
        request.needLoginUi = needLoginUi; //调用方指定是否被登录拦截
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                // A successful refresh delivers a LoginModel, the same shape as a fresh login, so
                // callers can reuse their login result handling.
                LoginModel loginModel = (LoginModel) response.response;
                if (loginModel == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(loginModel);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        };
        asyncRequest(request);
    }

    /**
     * Assembles the same HTTPS TokenRequest as asyncSession, taking the access token from
     * TokenManager and the region id from the cache, without attaching a listener.
     */
    public LoginModel syncSession(String token) {
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.token = TokenManager.getInstance().getAccessToken();
        String regionId = CacheStore.getInstance().getString("selected_region_id");
        tokenRequest.regionId = regionId;
        HermesRequest request = new HermesRequest();
        request.realRequest = tokenRequest;
        request.needHttps = true;
        request.responseClz = LoginModel.class;
        return null;
    }
}
