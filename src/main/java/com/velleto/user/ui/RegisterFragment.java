/*
 * Collects name, email, password, confirmation and mobile on the sign-up page of LoginActivity and
 * submits them through LoginServiceImpl. onCreate creates the service and the alert helper and
 * keeps the hosting LoginActivity, which later serves toasts and progress dialogs. A submit click
 * runs submitRegistration, which checks the fields in order and then calls register. register
 * shows the progress dialog, and RegisterResultCallback later hides it and finishes the activity
 * through finishIfAdded. A click on the privacy text opens a page through Navigator.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.activity.ActivityHelper;
import com.velleto.commonui.component.fragment.AnalyticsFragment;
import com.velleto.user.R;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.core.auth.AuthApi;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.user.util.InputValidator;

public class RegisterFragment extends AnalyticsFragment implements View.OnClickListener {

    private LoginEditText nameInput;
    private LoginEditText emailInput;
    private LoginEditText passwordInput;
    private LoginEditText confirmInput;
    private LoginEditText mobileInput;
    private Button submitButton;
    private AuthApi service;
    private ActivityHelper alertHelper;
    /**
     * Package-visible so RegisterResultCallback can show toasts through it; it is set in onCreate.
     */
    LoginActivity loginActivity;
    private TextView privacyText;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        service = new LoginServiceImpl();
        alertHelper = new ActivityHelper(getActivity());
        // The cast throws ClassCastException if the fragment is placed in any activity other than
        // LoginActivity.
        loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // attachToRoot is false because the fragment machinery adds the returned view to parent
        // itself.
        View contentView = inflater.inflate(R.layout.fragment_sign_up, parent, false);
        bindViews(contentView);
        // bindViews must run first, or submitButton would still be null here.
        submitButton.setOnClickListener(this);
        return contentView;
    }

    private void bindViews(View parent) {
        nameInput = (LoginEditText) parent.findViewById(R.id.name_input);
        emailInput = (LoginEditText) parent.findViewById(R.id.email_input);
        passwordInput = (LoginEditText) parent.findViewById(R.id.password_input);
        confirmInput = (LoginEditText) parent.findViewById(R.id.confirm_input);
        mobileInput = (LoginEditText) parent.findViewById(R.id.mobile_input);
        submitButton = (Button) parent.findViewById(R.id.submit_button);
        privacyText = (TextView) parent.findViewById(R.id.privacy_text);
        privacyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_button) {
            submitRegistration();
        } else if (view.getId() == R.id.privacy_text) {
            openPrivacyPolicy();
        }
    }

    public void openPrivacyPolicy() {
        Bundle bundle = new Bundle();
        // Navigator receives the page address under the url key and opens it through the OPEN_URL
        // route.
        bundle.putString("url", "http://www.moviebooking.example/tnc/privacypolicy.html");
        Navigator.launchFromFragment(this, Routes.OPEN_URL, bundle);
    }

    /**
     * Fields are checked in this order: name, email, confirmation, password, mobile. The first
     * blank one shows its tip and stops; the confirmation must also match the password.
     */
    private void submitRegistration() {
        String name = nameInput.getText();
        String email = emailInput.getText();
        String password = passwordInput.getText();
        String mobile = mobileInput.getText();
        String confirmPassword = confirmInput.getText();
        if (InputValidator.isBlank(name)) {
            loginActivity.showToast(R.string.sign_up_tips_name, Toast.LENGTH_SHORT);
            return;
        }

        if (InputValidator.isBlank(email)) {
            loginActivity.showToast(R.string.sign_up_tips_email, Toast.LENGTH_SHORT);
            return;
        }

        if (InputValidator.isBlank(confirmPassword)) {
            loginActivity.showToast(R.string.sign_up_tips_confirm, Toast.LENGTH_SHORT);
            return;
        }

        if (InputValidator.isBlank(password)) {
            loginActivity.showToast(R.string.sign_up_tips_password, Toast.LENGTH_SHORT);
            return;
        }

        // This check runs only after both fields are non-blank, so a mismatch reuses the
        // confirmation tip.
        if (!password.equals(confirmPassword)) {
            loginActivity.showToast(R.string.sign_up_tips_confirm, Toast.LENGTH_SHORT);
            return;
        }

        // The mobile number is checked only for blankness; its format is not validated here.
        if (InputValidator.isBlank(mobile)) {
            loginActivity.showToast(R.string.sign_up_tips_mobile_err, Toast.LENGTH_SHORT);
            return;
        }
        register(name, email, password, mobile, confirmPassword);
    }

    /**
     * service.register takes first name, last name, email, mobile and password; the name goes in
     * as the first name with an empty last name, and the confirmation is not sent.
     */
    private void register(String name, String email, String password, String mobile, String confirmPassword) {
        // The dialog stays up until RegisterResultCallback calls hideLoading, on success or on
        // error.
        showLoading();
        service.register(name, "", email, mobile, password,
                new RegisterResultCallback(this));
    }

    /**
     * Skips when the fragment is detached, where getActivity can be null, or when the activity is
     * already finishing, so a late callback does not finish it a second time.
     */
    final void finishIfAdded() {
        if (isAdded() && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private void showLoading() {
        // A service callback can arrive after the fragment has left its activity, so both loading
        // helpers return early when detached and check the activity before touching the dialog.
        if (!isAdded()) {
            return;
        }
        LoginActivity activity = (LoginActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showProgressDialog();
        }
    }

    final void hideLoading() {
        if (!isAdded()) {
            return;
        }
        LoginActivity activity = (LoginActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void showAlert(CharSequence title, CharSequence message, CharSequence href, DialogInterface.OnClickListener listener1, CharSequence nextUrl, DialogInterface.OnClickListener listener2) {
        // Passes the arguments, in the same order, to the ActivityHelper created in onCreate.
        alertHelper.showAlert(title, message, href, listener1, nextUrl, listener2);
    }

}
