/*
 * Shows and changes one binding of the signed-in account, chosen by the "bind_type" extra: the
 * mobile, the email, or the third-party account from fbInfo or googleInfo. initContentView binds
 * the views, then initLoginServices loads the type and profile, and renderBindState fills the
 * icon, title and button text. The button routes by the same type. Mobile and email open their
 * change flows. A bound third-party account is unbound after confirmation, and an unbound one is
 * logged in through the base class, whose onLoginSuccess result is then bound. A keyboard listener
 * shifts the layout so the content stays above the keyboard.
 */
package com.velleto.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleto.user.SessionManager;
import com.velleto.user.auth.BaseLoginActivity;
import com.velleto.user.auth.SDKLoginInfo;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.core.UserProfile;
import com.velleto.user.core.auth.AuthApi;
import com.velleto.user.res.AppThemeRes;
import com.velleto.user.res.DrawableRes;
import com.velleto.user.res.IdRes;
import com.velleto.user.res.LayoutRes;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.ui.widget.KeyboardDetectLayout;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.user.util.InputValidator;
import com.velleto.user.util.ToastUtil;
import com.velleto.util.Logger;

public class BindActivity extends BaseLoginActivity implements View.OnClickListener,
		KeyboardDetectLayout.OnKeyboardVisibilityListener {
	private static final String TAG = "BindActivity";
	private KeyboardDetectLayout keyboardDetectLayout;
	private View bindContentView;
	private ImageView iconView;
	private TextView titleText;
	private TextView subtitleText;
	private Button actionButton;
	private LoginEditText secondaryInput;
	/**
	 * Type 1 is mobile, 2 email, 3 fbInfo and 4 googleInfo, as read by submitBind and
	 * renderBindState. Other values render empty text and make the button do nothing.
	 */
	private int bindType;
	private AuthApi authApi;
	/**
	 * Taken from the intent, or from the session when the intent has none. onNewIntent can replace
	 * it.
	 */
	UserProfile profile;

	/**
	 * Sets no "bind_type" extra, so a screen opened this way falls back to type 1.
	 */
	public static void startBind(Activity activity, UserProfile info) {
		Intent intent = new Intent(activity, BindActivity.class);
		intent.putExtra("bind_profile", info);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		authApi = new LoginServiceImpl();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the listener registered in initContentView.
		if (keyboardDetectLayout != null) {
			keyboardDetectLayout.removeKeyboardListener();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent carrying a profile replaces the current one and opens account security with
		// it, and an intent without one is ignored. The visible texts are not rendered again.
		UserProfile userProfile = (UserProfile) intent
				.getSerializableExtra("bind_profile");
		if (userProfile == null) {
			return;
		}

		this.profile = userProfile;
		this.openAccountSecurity();
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.activity_bind;
	}

	@Override
	protected void initContentView(View rootView) {
		setupTitleBar();
		keyboardDetectLayout = rootView.findViewById(IdRes.keyboard_detect_layout);
		keyboardDetectLayout.setKeyboardListener(this);
		bindContentView = rootView.findViewById(IdRes.bind_content);
		iconView = rootView.findViewById(IdRes.bind_icon);
		titleText = rootView.findViewById(IdRes.bind_title);
		subtitleText = rootView.findViewById(IdRes.bind_subtitle);
		titleText.setVisibility(View.VISIBLE);
		actionButton = rootView.findViewById(IdRes.bind_button);
		secondaryInput = rootView.findViewById(IdRes.bind_input);

		actionButton.setOnClickListener(this);
		// The input and subtitle views stay hidden for every type, and the subtitle text goes onto
		// the button instead.
		secondaryInput.setVisibility(View.GONE);
		subtitleText.setVisibility(View.GONE);
		initLoginServices();
	}

	private void setupTitleBar() {
		titlebar.setLeftTextRes(StringRes.title_back);
		titlebar.setLeftClickListener(new BindCloseListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputValidator.hideKeyboard(this);
		return super.onTouchEvent(event);
	}

	// Shifts the layout up while the keyboard covers the content.
	@Override
	public void onKeyboardVisibilityChanged(boolean isVisibility) {
		if (keyboardDetectLayout == null || bindContentView == null) {
			return;
		}

		// Hiding the keyboard always resets the margin to 0.
		if (!isVisibility) {
			FrameLayout.LayoutParams params =
					(FrameLayout.LayoutParams) keyboardDetectLayout.getLayoutParams();
			params.topMargin = 0;
			keyboardDetectLayout.setLayoutParams(params);
			return;
		}
		FrameLayout.LayoutParams params =
				(FrameLayout.LayoutParams) keyboardDetectLayout.getLayoutParams();
		Rect visibleRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);

		Rect contentRect = new Rect();
		bindContentView.getGlobalVisibleRect(contentRect);
		// heightDiff is the visible bottom minus the content bottom, and 10 more pixels are added
		// as a gap. A visible bottom of 1200 and a content bottom of 1400 give -200, so topMargin
		// becomes -210. A content bottom of 1150 gives 40, and nothing moves.
		int heightDiff = visibleRect.bottom - contentRect.bottom;

		int deltaHeight = -10;
		if (heightDiff + deltaHeight < 0) {
			params.topMargin = heightDiff + deltaHeight;
			keyboardDetectLayout.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.bind_button) {
			submitBind();
		}
	}

	private void submitBind() {
		// The click is ignored when no profile was loaded.
		if (this.profile == null) {
			return;
		}

		switch (bindType) {
			case 1:
				openMobileChange();
				break;
			case 2:
				openEmailChange();
				break;
			case 3:
				// For types 3 and 4, an existing binding is offered for unbinding. A missing
				// binding starts the base-class login with code 2 or 1, and its result arrives in
				// onLoginSuccess or onLoginFailed.
				UserProfile.ThirdAccountInfo facebookInfo = profile.fbInfo();
				if (facebookInfo == null) {
					this.loginWithFacebook();
				} else {
					this.confirmUnbind(facebookInfo);
				}
				break;
			case 4:
				UserProfile.ThirdAccountInfo googleInfo = profile.googleInfo();
				if (googleInfo == null) {
					this.loginWithGoogle();
				} else {
					this.confirmUnbind(googleInfo);
				}
				break;
			default:
		}
	}

	/**
	 * Confirm passes the account to BindUnbindDialogListener. Cancel has no listener, so it only
	 * dismisses the dialog.
	 */
	private void confirmUnbind(UserProfile.ThirdAccountInfo post) {
		new android.support.v7.app.AlertDialog.Builder(this, AppThemeRes.dialog_theme)
				.setTitle(StringRes.unbind_confirm_message)
				.setPositiveButton(StringRes.unbind_confirm, new BindUnbindDialogListener(this, post))
				.setNegativeButton(StringRes.unbind_cancel, null)
				.create().show();
	}

	private void initLoginServices() {
		// Type 1 applies when the extra is missing. A missing profile falls back to the session's,
		// and with neither the screen finishes before renderBindState can read a null profile.
		bindType = getIntent().getIntExtra("bind_type", 1);
		profile = (UserProfile) getIntent().getSerializableExtra("bind_profile");

		if (profile == null) {
			profile = SessionManager.getInstance().getProfile();
			if (profile == null) {
				finish();
				return;
			}
		}

		this.renderBindState();
	}

	private void loginWithFacebook() {
		startLogin(2);
	}

	private void loginWithGoogle() {
		startLogin(1);
	}

	final void unbindThirdAccount(UserProfile.ThirdAccountInfo info) {
		showProgressDialog();
		// Unbinds by the account's type, and the callback also receives the account info.
		authApi.unbindAuthAccount(info.accountType(), new BindResultCallback(this, info));
	}

	private void openEmailChange() {
		// Reuses AccountInputActivity without setting pageScene, so the model from
		// createForChangeEmail decides its layout.
		AccountInputActivity.startPlain(this, LoginChainModel.createForChangeEmail());
	}

	private void openMobileChange() {
		// Changing the mobile goes straight to verification, seeded with the current number.
		VerifyActivity.start(this, LoginChainModel.createForChangeMobile(profile.mobilePhone()));
	}

	private void renderBindState() {
		// Both start empty, so a type without a case shows blank text.
		String title = "";
		String subtitle = "";
		switch (bindType) {
			case 1:
				title = profile.mobilePhone();
				subtitle = this.getResources().getString(StringRes.bind_action_mobile);
				titlebar.setTitleRes(StringRes.bind_title_mobile);
				iconView.setImageResource(DrawableRes.ic_bind_mobile);
				break;
			case 2:
				title = profile.email();
				if (!InputValidator.isBlank(title)) {
					subtitle = this.getResources().getString(StringRes.bind_action_email_change);
				} else {
					title = this.getResources().getString(StringRes.bind_email_empty);
					subtitle = this.getResources().getString(StringRes.bind_action_email_add);
				}
				titlebar.setTitleRes(StringRes.bind_title_email);
				iconView.setImageResource(DrawableRes.ic_bind_email);

				break;
			case 3:
				UserProfile.ThirdAccountInfo fbInfo = profile.fbInfo();
				if (fbInfo == null) {
					title = this.getResources().getString(StringRes.bind_facebook_empty);
					subtitle = this.getResources().getString(StringRes.bind_action_facebook);
					this.iconView.setImageResource(DrawableRes.ic_bind_facebook_off);
				} else {
					// A bound account shows its email, then its name, then a fixed unnamed text.
					// The button then offers unbinding.
					if (!TextUtils.isEmpty(fbInfo.email())) {
						title = fbInfo.email();
					} else {
						title = fbInfo.name();
					}
					if (TextUtils.isEmpty(title)) {
						title = this.getResources().getString(StringRes.bind_facebook_unnamed);
					}
					subtitle = this.getResources().getString(StringRes.bind_action_unbind);
					iconView.setImageResource(DrawableRes.ic_bind_facebook_on);
				}
				titlebar.setTitleRes(StringRes.bind_title_facebook);
				break;
			case 4:
				UserProfile.ThirdAccountInfo googleInfo = profile.googleInfo();
				if (googleInfo == null) {
					title = this.getResources().getString(StringRes.bind_google_empty);
					subtitle = this.getResources().getString(StringRes.bind_action_google);
					this.iconView.setImageResource(DrawableRes.ic_bind_google_off);
				} else {
					if (!TextUtils.isEmpty(googleInfo.email())) {
						title = googleInfo.email();
					} else {
						title = googleInfo.name();
					}
					if (TextUtils.isEmpty(title)) {
						title = this.getResources().getString(StringRes.bind_google_unnamed);
					}
					subtitle = this.getResources().getString(StringRes.bind_action_unbind);
					iconView.setImageResource(DrawableRes.ic_bind_google_on);
				}
				titlebar.setTitleRes(StringRes.bind_title_google);
				break;
		}

		titleText.setText("" + title);
		actionButton.setText("" + subtitle);
	}

	@Override
	public boolean isThisActivityHaveNoFragment() {
		return true;
	}

	@Override
	public void onEventListener(String flag, View rootView) {

	}

	@Override
	protected void onLoginFailed(int loginType) {
		ToastUtil.showResToast(StringRes.toast_login_failed);
	}

	@Override
	protected void onLoginSuccess(SDKLoginInfo result) {
		this.bindThirdAccount(result);
	}

	private void bindThirdAccount(SDKLoginInfo loginInfo) {
		showProgressDialog();
		// Sends the login result's id, type, email and name, and BindLoginCallback receives the
		// whole result.
		authApi.bindAuthAccount(loginInfo.userId(), loginInfo.accountType(), loginInfo.email(), loginInfo.name(),
				new BindLoginCallback(this, loginInfo));
	}

	// The settings screen is resolved by class name at runtime.
	final void openAccountSecurity() {
		// Unlike AccountInputActivity's version, this passes the current profile along. A missing
		// class is only logged.
		Class<?> clazz = null;
		try {
			clazz = Class
					.forName("com.ixravex.velleto.ui.profile.AccountSecuritySettingActivity");
		} catch (ClassNotFoundException e) {
			Logger.logError(BindActivity.TAG, e.toString());
		}
		if (clazz != null) {
			Intent intent = new Intent(this, clazz);
			intent.putExtra("bind_profile", this.profile);
			startActivity(intent);
		}
	}
}
