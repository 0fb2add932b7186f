/*
 * Collects an account on the shared account input layout, asks AuthApi for a password reset, and
 * switches to a loading state once the request is sent.
 */
package com.velleto.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.core.auth.AuthApi;
import com.velleto.user.res.IdRes;
import com.velleto.user.res.LayoutRes;
import com.velleto.user.res.StringRes;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.user.util.InputValidator;

public class ForgotActivity extends BaseToolbarActivity implements
		View.OnClickListener {

	private LoginEditText accountInput;
	private TextView hintText;
	private Button actionButton;
	private AuthApi authApi;

	@Override
	protected int getLayoutId() {
		return LayoutRes.activity_account_input;
	}

	@Override
	protected void initContentView(View contentView) {
		accountInput = (LoginEditText) contentView.findViewById(IdRes.account_input);
		hintText = (TextView) contentView.findViewById(IdRes.hint_text);
		actionButton = (Button) contentView.findViewById(IdRes.action_button);
		actionButton.setOnClickListener(this);
		setupTitleBar();
		// Created during view setup rather than in onCreate.
		authApi = new LoginServiceImpl();
	}

	@Override
	public boolean isThisActivityHaveNoFragment() {
		return false;
	}

	@Override
	public void onEventListener(String flag, View rootView) {
	}

	private void setupTitleBar() {
		titlebar.setTitleRes(StringRes.title_forgot);
		titlebar.setLeftTextRes(StringRes.title_back);
		titlebar.setLeftClickListener(new BackClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Checks the id, though only actionButton registers this listener.
		if (v.getId() == IdRes.action_button) {
			submitForgot();
		}
	}

	private void submitForgot() {
		String account = accountInput.getText();
		// A blank account shows a toast and sends nothing.
		if (InputValidator.isBlank(account)) {
			showToast(StringRes.toast_invalid_account, Toast.LENGTH_SHORT);
			return;
		}

		this.requestPasswordReset(account);
		showState("LoadingState");
	}

	private void requestPasswordReset(String account) {
		// Only the second argument carries the account, and the other three go empty.
		// ForgotCallback handles the result.
		authApi.forgotPassword("", account, "", "", new ForgotCallback(this));
	}
}
