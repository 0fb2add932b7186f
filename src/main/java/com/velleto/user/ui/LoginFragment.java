/*
 * Email login screen hosted by LoginActivity. onCreate builds the login service and captures the
 * host, and onCreateView inflates the layout and routes three clickable views to onClick, which
 * starts a login, opens the forgot-password screen or opens the privacy page. A login rejects a
 * blank email or password with a toast, then starts the request with a LoginResultCallback holding
 * this fragment and the email, and shows the host's progress dialog. hideProgress and
 * finishActivity are package-visible and guard against a detached fragment or finishing activity.
 */
package com.velleto.user.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.activity.ActivityHelper;
import com.velleto.commonui.component.fragment.AnalyticsFragment;
import com.velleto.user.res.IdRes;
import com.velleto.user.res.LayoutRes;
import com.velleto.user.res.StringRes;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.core.auth.AuthApi;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.user.util.InputValidator;

public class LoginFragment extends AnalyticsFragment implements View.OnClickListener {

    private Button loginButton;
    private TextView forgotPasswordText;
    private TextView privacyText;
    private LoginEditText emailInput;
    private LoginEditText passwordInput;
    private ActivityHelper alertHelper;
    LoginActivity host;
    private AuthApi loginService;
    public static boolean isLoginInProgress;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginService = new LoginServiceImpl();
        // The cast means this fragment can only be attached to LoginActivity; any other host
        // throws ClassCastException here.
        host = (LoginActivity) getActivity();
        alertHelper = new ActivityHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(LayoutRes.fragment_login, container, false);
        bindViews(contentView);
        return contentView;
    }

    private void bindViews(View rootView) {
        emailInput = (LoginEditText) rootView.findViewById(IdRes.login_email);
        passwordInput = (LoginEditText) rootView.findViewById(IdRes.login_password);
        loginButton = (Button) rootView.findViewById(IdRes.login_button);
        forgotPasswordText = (TextView) rootView.findViewById(IdRes.forgot_password);
        privacyText = (TextView) rootView.findViewById(IdRes.privacy_policy);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; clicks from any other view are ignored.
        if (view.getId() == IdRes.login_button) {
            attemptLogin();
        } else if (view.getId() == IdRes.forgot_password) {
            startActivity(new Intent(getActivity(), ForgotActivity.class));
        } else if (view.getId() == IdRes.privacy_policy) {
            openPrivacyPolicy();
        }
    }

    @SuppressLint("WrongConstant")
    private void attemptLogin() {
        // LoginEditText.getText returns trimmed text, so input made only of spaces reaches the
        // checks below as an empty string.
        String email = emailInput.getText();
        String password = passwordInput.getText();
        // Email is checked before password, so when both are empty only the email toast appears;
        // no format check happens here.
        if (InputValidator.isBlank(email)) {
            host.showToast(StringRes.email_empty, 0);
            return;
        }
        if (InputValidator.isBlank(password)) {
            host.showToast(StringRes.password_empty, 0);
            return;
        }
        performLogin(email, password);
    }

    private void performLogin(final String email, String password) {
        // The request is started before the dialog is shown, and the callback receives both this
        // fragment and the email.
        loginService.emailLogin(email, password, new LoginResultCallback(this, email));
        showProgress();
    }

    public void openPrivacyPolicy() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.moviebooking.example/legal/privacypolicy.html");
        Navigator.launchFromFragment(this, Routes.OPEN_URL, bundle);

    }

    final void finishActivity() {
        // Returns quietly when the fragment is detached or the activity is already finishing, so
        // calls after the screen has closed do nothing; isAdded is checked first so getActivity is
        // not null below.
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }
        getActivity().finish();
    }

    private void showProgress() {
        if (!isAdded()) {
            return;
        }
        LoginActivity activity = (LoginActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            activity.showProgressDialog();
        }
    }

    final void hideProgress() {
        // Uses the same guards as showProgress: the dialog is dismissed only while the fragment is
        // attached and the activity is alive, so a call after detaching does nothing.
        if (!isAdded()) {
            return;
        }
        LoginActivity activity = (LoginActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void showAlert(CharSequence title, CharSequence message, CharSequence positiveButtonTxt, DialogInterface.OnClickListener positiveClickListener, CharSequence negativeButtonTxt, DialogInterface.OnClickListener negativeClickListener) {
        // Relies on the ActivityHelper created in onCreate, so it must not be called before
        // onCreate has run.
        alertHelper.showAlert(title, message, positiveButtonTxt, positiveClickListener, negativeButtonTxt, negativeClickListener);
    }
}
