/*
 * Drives one multi-purpose account entry screen. The pageScene carried in a LoginChainModel extra
 * picks which widgets show and what the button does, and the model's scene picks which server call
 * follows. The start methods stamp pageScene and pass the model under "bundle_key_chain".
 * initContentView binds the views, and applyPageScene configures them from the model. onClick then
 * routes to a submit method that validates the input, usually copies the chain model and sets its
 * verificationType, and calls AuthApi with a separate callback object. Every AuthApi call here is
 * preceded by showProgressDialog.
 */
package com.velleto.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velleto.user.SessionManager;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.core.UserProfile;
import com.velleto.user.core.auth.AuthApi;
import com.velleto.user.res.AppThemeRes;
import com.velleto.user.res.IdRes;
import com.velleto.user.res.LayoutRes;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.model.UserProfileImpl;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.user.util.InputValidator;
import com.velleto.user.util.ToastUtil;
import com.velleto.util.Logger;
import com.velleto.commonui.component.activity.BaseToolbarActivity;

public class AccountInputActivity extends BaseToolbarActivity implements
		View.OnClickListener {

	private static final String TAG = "AccountInputActivity";
	private LoginEditText accountInput;
	private LoginEditText secondaryInput;
	private TextView hintText;
	private Button actionButton;
	/**
	 * Read from the intent in applyPageScene, and read by onClick and the submit methods for
	 * pageScene and scene. Requests that start a new step work on a copy, so this instance keeps
	 * the screen's own values.
	 */
	private LoginChainModel chainModel;
	/**
	 * Created in onCreate, and every request on this screen goes through it.
	 */
	private AuthApi authApi;
	int selectedIndex = 0;

	/**
	 * Sets pageScene 4 on the caller's own model before packing it, so the caller's instance
	 * changes too. Under pageScene 4 the screen asks for a mobile number, and the button runs
	 * sendVerificationForScene.
	 */
	public static void startScene4(Activity activity, LoginChainModel models) {
		Intent intent = new Intent(activity, AccountInputActivity.class);
		models.pageScene = 4;
		intent.putExtra("bundle_key_chain", models);
		activity.startActivity(intent);
	}

	/**
	 * Same as startScene4 but with pageScene 3, the password layout handled by submitPassword.
	 */
	public static void startScene3(Activity activity, LoginChainModel models) {
		Intent intent = new Intent(activity, AccountInputActivity.class);
		models.pageScene = 3;
		intent.putExtra("bundle_key_chain", models);
		activity.startActivity(intent);
	}

	/**
	 * Leaves pageScene as the caller set it, so the model alone decides the layout and the click
	 * action.
	 */
	public static void startPlain(Activity activity, LoginChainModel chain) {
		Intent intent = new Intent(activity, AccountInputActivity.class);
		intent.putExtra("bundle_key_chain", chain);
		activity.startActivity(intent);
	}

	/**
	 * Same pattern with pageScene 6, the mobile-plus-email check handled by checkAccountExists.
	 */
	public static void startScene6(Activity activity, LoginChainModel models) {
		Intent intent = new Intent(activity, AccountInputActivity.class);
		models.pageScene = 6;
		intent.putExtra("bundle_key_chain", models);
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
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.activity_account_input;
	}

	@Override
	protected void initContentView(View contentView) {
		accountInput = (LoginEditText) contentView.findViewById(IdRes.account_input);
		secondaryInput = (LoginEditText) contentView.findViewById(IdRes.secondary_input);
		hintText = (TextView) contentView.findViewById(IdRes.hint_text);
		actionButton = (Button) contentView.findViewById(IdRes.action_button);
		actionButton.setOnClickListener(this);
		setupTitleBar();
		// Runs last because it reads the intent and configures the views bound above, including
		// the title bar title.
		applyPageScene();
	}

	@Override
	public boolean isThisActivityHaveNoFragment() {
		return true;
	}

	@Override
	public void onEventListener(String flag, View rootView) {
	}

	private void setupTitleBar() {
		titlebar.setLeftTextRes(StringRes.title_back);
		titlebar.setLeftClickListener(new AccountInputFinishListener(this));
	}

	// Dispatches on the page scene set by the start methods.
	@Override
	public void onClick(View v) {
		// Any pageScene without a branch here, such as 2, makes the button do nothing.
		if (chainModel.pageScene == 1) {
			submitAccountInput();
		} else if (chainModel.pageScene == 4) {
			sendVerificationForScene();
		} else if (chainModel.pageScene == 3) {
			submitPassword();
		} else if (chainModel.pageScene == 5) {
			submitEmailChange();
		} else if (chainModel.pageScene == 6) {
			checkAccountExists();
		}
	}

	private void applyPageScene() {
		// The key must match the one written by the start methods.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			chainModel = (LoginChainModel) bundle
					.getSerializable("bundle_key_chain");
		}

		if (chainModel == null) {
			finish();
		}

		if (chainModel.pageScene == 4) {
			accountInput.setInputMode(2);
			hintText.setVisibility(View.GONE);
			actionButton.setText(StringRes.action_next);
			// Scene 8 switches the hint and the title to the activation texts, and any other scene
			// uses the plain mobile texts.
			if (chainModel.scene == 8) {
				accountInput.setHintText(getResources().getString(
						StringRes.hint_mobile_activate));
				titlebar.setTitleRes(StringRes.title_mobile_activate);
			} else {
				accountInput.setHintText(getResources().getString(
						StringRes.hint_mobile));
				titlebar.setTitleRes(StringRes.title_mobile_input);
			}
		} else if (chainModel.pageScene == 6) {
			// pageScene 6 is the only layout that shows secondaryInput, for an optional email, and
			// it prefills both fields from the model when they are set.
			accountInput.setInputMode(2);
			secondaryInput.setInputMode(0);
			secondaryInput.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
			actionButton.setText(StringRes.action_next);
			if (!TextUtils.isEmpty(chainModel.mobile)) {
				accountInput.setTextValue(chainModel.mobile);
			}
			if (!TextUtils.isEmpty(chainModel.email)) {
				secondaryInput.setTextValue(chainModel.email);
			}
			accountInput.setHintText(getResources().getString(
					StringRes.hint_mobile));
			secondaryInput.setHintText(getResources().getString(
					StringRes.hint_email));
			titlebar.setTitleRes(StringRes.title_check_account);
		} else if (chainModel.pageScene == 1) {
			accountInput.setInputMode(0);
			accountInput.setHintText(getResources().getString(
					StringRes.hint_account));
			hintText.setVisibility(View.GONE);
			actionButton.setText(StringRes.action_next);
			titlebar.setTitleRes(StringRes.title_account_input);
		} else if (chainModel.pageScene == 3) {
			// pageScene 3 uses input mode 1 for the password and is the only layout that shows
			// hintText. Its button reads submit instead of next.
			accountInput.setInputMode(1);
			accountInput.setHintText(getResources().getString(
					StringRes.hint_password));
			hintText.setVisibility(View.VISIBLE);
			actionButton.setText(StringRes.action_submit);
			titlebar.setTitleRes(StringRes.title_password_input);
		} else if (chainModel.pageScene == 5) {
			accountInput.setInputMode(0);
			accountInput.setHintText(getResources().getString(
					StringRes.hint_email));
			hintText.setVisibility(View.GONE);
			actionButton.setText(StringRes.action_next);
			titlebar.setTitleRes(StringRes.title_email_input);
		}

		// This runs after the per-scene setup, so for scenes 5 and 6 a known mobile always ends up
		// in accountInput, whatever pageScene chose.
		if ((chainModel.scene == 6 || chainModel.scene == 5)
				&& !TextUtils.isEmpty(chainModel.mobile)) {
			accountInput.setTextValue(chainModel.mobile);
		}
	}

	/**
	 * The list shows the output of InputValidator.maskEmails, while the confirm listener receives
	 * the unmasked realEmails together with type and account. More than two addresses start with
	 * nothing selected and use the multiple title: three emails give choiceIndex -1, while one or
	 * two preselect the first item. setCancelable(false) means the dialog closes only through its
	 * buttons.
	 */
	final void showChoiceDialog(final String account, final String type,
			final String[] realEmails) {
		View choiceView = LayoutInflater.from(this).inflate(
				LayoutRes.dialog_choice_title, null);
		final ChoiceAdapter choiceAdapter = new ChoiceAdapter(this,
				LayoutRes.item_choice,
				IdRes.choice_text, InputValidator.maskEmails(realEmails));
		int choiceIndex = 0;
		int titleResID = StringRes.choice_title_single;
		if (realEmails.length > 2) {
			choiceIndex = -1;
			titleResID = StringRes.choice_title_multiple;
		}
		((TextView) choiceView.findViewById(IdRes.choice_title))
				.setText(titleResID);
		new android.support.v7.app.AlertDialog.Builder(this, AppThemeRes.dialog_theme)
				.setCustomTitle(choiceView)
				.setCancelable(false)
				.setSingleChoiceItems(choiceAdapter, choiceIndex, new AccountInputChoiceListener(this))
				.setNegativeButton(StringRes.choice_exit, new AccountInputExitListener(this))
				.setPositiveButton(StringRes.choice_confirm, new AccountInputEmailPickListener(this, realEmails, type,
						account)).create().show();
	}

	/**
	 * Only scene 5 sends a request, with type 4 and both addresses. The copied model gets
	 * pageScene 2 and finished false for the next step, and the callback receives it along with
	 * both addresses.
	 */
	final void sendVerification(final String emailFrom, final String emailTo) {
		showProgressDialog();
		final LoginChainModel models = chainModel.copy();
		models.pageScene = 2;
		models.finished = false;

		if (chainModel.scene == 5) {
			showProgressDialog();
			models.verificationType = 4;
			authApi.sendVerificationCode(emailFrom, emailTo,
					models.verificationType, new AccountInputMobileEmailCallback(this, models, emailFrom, emailTo));
		}
	}

	private void submitAccountInput() {
		String account = accountInput.getText();
		if (InputValidator.isBlank(account)) {
			return;
		}
		if (this.chainModel.scene == 7) {
			changeEmail(account);
		} else {
			LoginChainModel chain = this.chainModel.copy();
			chain.pageScene = 2;
			chain.finished = false;
			if (InputValidator.isPositiveInteger(account)) {
				chain.mobile = account;
			} else {
				chain.email = account;
			}

			this.sendCodeForAccount(chain, new ResultListener() {

				@Override
				public void onResult(boolean isSuccess, boolean isPhone) {
					// Only a successful send moves on, and VerifyActivity receives the copy
					// carrying the account and its verificationType.
					if (isSuccess) {
						openVerifyActivity(chain);
					}
				}
			});
		}
	}

	/**
	 * The email in secondaryInput is optional but must be valid when given, and the mobile must
	 * pass validateMobile. Both values go to checkAccount and to AccountCheckCallback.
	 */
	private void checkAccountExists() {
		String accountPWd = secondaryInput.getText();
		String mobile = accountInput.getText();

		if (!InputValidator.isBlank(accountPWd) && !InputValidator.isValidEmail(accountPWd)) {
			ToastUtil.showResToast(StringRes.toast_invalid_account);
			return;
		}

		if (!InputValidator.validateMobile(mobile, true)) {
			return;
		}

		showProgressDialog();
		authApi.checkAccount(mobile, accountPWd, new AccountCheckCallback(this, accountPWd, mobile));
	}

	/**
	 * Maps scene to verification type: scene 5 gives 4, 6 gives 1, and 8 gives 8 with an empty
	 * email. Each branch has its own callback class. Any other scene sends nothing and shows no
	 * progress dialog, even after the mobile has passed the check.
	 */
	private void sendVerificationForScene() {
		String mobile = accountInput.getText();
		if (!InputValidator.validateMobile(mobile, true)) {
			return;
		}

		final LoginChainModel models = chainModel.copy();
		models.pageScene = 2;
		models.finished = false;

		if (chainModel.scene == 5) {
			showProgressDialog();
			models.verificationType = 4;
			authApi.sendVerificationCode(mobile, models.email, models.verificationType,
					new AccountInputMobileCallback(this, models, mobile));
		} else if (chainModel.scene == 6) {
			showProgressDialog();
			models.verificationType = 1;
			authApi.sendVerificationCode(mobile, models.email, models.verificationType,
					new AccountInputMobileRetryCallback(this, models, mobile));
		} else if (chainModel.scene == 8) {
			showProgressDialog();
			models.verificationType = 8;
			authApi.sendVerificationCode(mobile, "", models.verificationType,
					new AccountInputChainCallback(this, models, mobile));
		}
	}

	/**
	 * Hides the keyboard before leaving, and passes the model under the same key this screen
	 * reads.
	 */
	final void openVerifyActivity(LoginChainModel m) {
		InputValidator.hideKeyboard(this);
		Intent intent = new Intent(this, VerifyActivity.class);
		intent.putExtra("bundle_key_chain", m);
		startActivity(intent);
	}

	/**
	 * Scene 3 treats the text as a new password, and every other scene passes it to submitMobile.
	 */
	private void submitPassword() {
		String password = accountInput.getText();
		if (InputValidator.isBlank(password)) {
			return;
		}
		if (chainModel.scene == 3) {
			changePassword(password);
		} else {
			submitMobile(password);
		}
	}

	private void submitMobile(String mobile) {
		showProgressDialog();
	}

	private void submitEmailChange() {
		String email = accountInput.getText();
		if (!InputValidator.validateNotBlank(email, true)) {
			return;
		}
		if (chainModel.scene == 7) {
			changeEmail(email);
		}
	}

	/**
	 * Uses the verificationCode already stored on the chain model, so an earlier step must have
	 * filled it.
	 */
	private void changePassword(String pwd) {
		showProgressDialog();
		authApi.changePassword(chainModel.verificationCode, pwd, new AccountInputPwdCallback(this));
	}

	// The verification type follows the chain's scene.
	private void sendCodeForAccount(LoginChainModel chainModel, ResultListener checkListener) {
		showProgressDialog();
		int type;
		// Scene 2 gives type 5, scene 3 gives 6, and any other scene, such as 1, gives 0. The type
		// is stored on the passed model, so the chain that later goes to VerifyActivity carries
		// it.
		if (chainModel.scene == 2) {
			type = 5;
		} else {
			if (chainModel.scene == 3) {
				type = 6;
			} else {
				type = 0;
			}
		}
		chainModel.verificationType = type;
		authApi.sendVerificationCode(chainModel.mobile, chainModel.email,
				type, new AccountInputSendCallback(this, checkListener));
	}

	/**
	 * The cached profile is updated and saved only when it is a UserProfileImpl. BindActivity is
	 * opened with whatever profile SessionManager returned, updated or not.
	 */
	final void bindEmail(String email) {
		UserProfile profile = SessionManager.getInstance().getProfile();
		if (profile instanceof UserProfileImpl) {
			((UserProfileImpl) profile).email = email;
			SessionManager.getInstance().saveProfile(profile);
		}
		BindActivity.startBind(this, profile);
	}

	/**
	 * submitAccountInput reads only the first flag, as success, and ignores the second.
	 */
	public interface ResultListener {
		public void onResult(boolean hasEmail, boolean needPop);
	}

	private void changeEmail(String email) {
		showProgressDialog();
		// The first argument is passed empty, and the callback receives the new email.
		authApi.changeEmail("", email, new AccountInputBindCallback(this, email));
	}

	// The settings screen is resolved by class name at runtime.
	final void openAccountSecurity() {
		// A missing class is only logged, and no screen opens. Unlike BindActivity's version, this
		// one sends no profile extra.
		Class<?> clazz = null;
		try {
			clazz = Class
					.forName("com.ixravex.velleto.ui.profile.AccountSecuritySettingActivity");
		} catch (ClassNotFoundException e) {
			Logger.logError(TAG, e.toString());
		}
		if (clazz != null) {
			startActivity(new Intent(this, clazz));
		}
	}

	/**
	 * Item ids equal their positions. hasStableIds can promise this because nothing here changes
	 * the array given at construction.
	 */
	private static class ChoiceAdapter extends ArrayAdapter<String> {

		public ChoiceAdapter(Context context, int resource, int textViewResourceId,
				String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent runs only for touches that no view consumed, so tapping empty
		// space closes the keyboard.
		InputValidator.hideKeyboard(this);
		return super.onTouchEvent(event);
	}
}
