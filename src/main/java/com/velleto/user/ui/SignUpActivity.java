/*
 * Collects a mobile number and password for sign-up, checks both, and asks the login service to
 * send a verification code. Both the submit button and the password field's editor action call
 * initFacebook, which shows a progress dialog when the input is valid. SignUpCodeCallback then
 * dismisses the dialog and calls goToVerify, which opens VerifyActivity with a sign-up
 * LoginChainModel. The terms text carries a TermsClickableSpan that opens the terms page. Two
 * other buttons pass their type codes to startLogin.
 */
package com.velleto.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.user.R;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.user.util.InputValidator;

public class SignUpActivity extends LoginBaseActivity implements View.OnClickListener {

    private TextView termsText;
    private Button submitButton;
    private LoginEditText mobileInput;
    private LoginEditText passwordInput;


    public static boolean termsAccepted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void initContentView(View contentView) {
        initLoginServices();
        submitButton = (Button) contentView.findViewById(R.id.login_submit);
        submitButton.setOnClickListener(this);
        mobileInput = (LoginEditText) contentView.findViewById(R.id.login_mobile_input);
        passwordInput = (LoginEditText) contentView.findViewById(R.id.login_password_input);
        passwordInput.setImeOptions(6);
        termsText = (TextView) contentView.findViewById(R.id.terms_use_checkbox);
        termsText.setText(initGoogleClient());
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the span
        // would not respond.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Any editor action on the password field submits the form, the same way the button does.
        passwordInput.setEditorActionListener(new SignUpEditorActionListener(this));
        findViewById(R.id.login_bind_facebook).setOnClickListener(this);
        findViewById(R.id.login_bind_google).setOnClickListener(this);
    }

    @Override
    public void onEventListener(String event, View view) {
    }

    /**
     * Gives the title bar its colour resources and a black title of size 15. SignUpFinishListener
     * handles the left button, which closes this screen.
     */
    private void initLoginServices() {
        titlebar.setBackgroundColor(getResources().getColor(R.color.titleBarBgColor));
        titlebar.setTitleRes(R.string.login0_title_status_bar);
        titlebar.getTitleView().setTextSize(15);
        titlebar.setTitleColor(getResources().getColor(android.R.color.black));
        titlebar.setLeftClickListener(new SignUpFinishListener(this));
        titlebar.setRightTextColor(getResources().getColor(R.color.titleBarDisableTextColor));
        titlebar.setLeftTextColor(getResources().getColor(android.R.color.black));
    }

    /**
     * The description string must be at least 15 characters long, or setSpan throws because the
     * span would start after its end.
     */
    private SpannableString initGoogleClient() {
        String view = getString(R.string.sign_up_terms_description);
        SpannableString spannableString = new SpannableString(view);
        // Everything after the first 15 characters opens the terms page
        spannableString.setSpan(new TermsClickableSpan(this), 15, view.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View view) {
        // The social buttons pass their type code to startLogin; only the submit button goes
        // through initFacebook.
        if (view.getId() == R.id.login_bind_facebook) {
            startLogin(2);
        } else if (view.getId() == R.id.login_bind_google) {
            startLogin(1);
        } else if (view.getId() == R.id.login_submit) {
            initFacebook();
        }
    }

    final void initFacebook() {
        // If either getValidatedText returns an empty string, the submit stops before any dialog
        // or request.
        String mobile = this.mobileInput.getValidatedText();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        String password = passwordInput.getValidatedText();
        if (TextUtils.isEmpty(password)) {
            return;
        }
        showProgressDialog();
        // The email is null and the type is 3. SignUpCodeCallback keeps the mobile and password so
        // it can pass them to goToVerify when the response arrives.
        loginService.sendVerificationCode(mobile, null, 3,
                new SignUpCodeCallback(this, mobile, password));
    }

    /**
     * mobileSent becomes verificationCodeSent on the chain. VerifyActivity starts its countdown
     * when that flag is true, and otherwise sends a code itself if verificationCodeAutoSent is
     * set. The extra key must match the one VerifyActivity.loadChain reads.
     */
    final void goToVerify(String mobile, String password, boolean mobileSent) {
        LoginChainModel chain = LoginChainModel.createForSignUp(mobile, password);
        chain.verificationCodeSent = mobileSent;
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("bundle_key_chain", chain);
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputValidator.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    /**
     * Static so TermsClickableSpan can call it with the activity. The title and page address go in
     * the bundle for the OPEN_URL route.
     */
    public static void openTerms(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.getResources().getString(R.string.terms_title));
        bundle.putString("url", "http://m.moviebooking.example/terms-conditions.html");
        Navigator.launchAction(activity, Routes.OPEN_URL, bundle);
    }
}
