/*
 * Lets the user enter a verification code for a flow described by the LoginChainModel passed under
 * bundle_key_chain. initContentView binds the views and then calls loadChain, so the chain is null
 * until then, and updateViews relies on every view being bound. The chain's pageScene and scene
 * decide what is shown and which service call a submit makes: verifyCode, register, thirdRegister
 * or changeMobileNumber. Each of these shows the progress dialog and hands its result to a Verify
 * callback. sendCode resends a code, from the input's icon or automatically on load.
 */
package com.velleto.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.user.R;
import com.velleto.user.SessionManager;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.core.UserProfile;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.model.UserProfileImpl;
import com.velleto.user.ui.widget.KeyboardDetectLayout;
import com.velleto.user.ui.widget.LoginEditText;
import com.velleto.user.util.InputValidator;
import com.velleto.user.util.ToastUtil;

public class VerifyActivity extends BaseToolbarActivity implements
        View.OnClickListener, KeyboardDetectLayout.OnKeyboardVisibilityListener {

    /**
     * Package-visible so other classes in this package can reach it; loadChain sets it once.
     */
    LoginChainModel chain;
    LoginEditText codeInput;
    private ImageView iconView;
    private TextView mobileText;
    private TextView hintText;
    private Button actionButton;
    private LoginServiceImpl service;
    private KeyboardDetectLayout keyboardLayout;
    private View footerView;

    public static void start(Activity activity, LoginChainModel chain) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("bundle_key_chain", chain);
        activity.startActivity(intent);
        // The calling activity's keyboard is hidden after the new screen is requested.
        InputValidator.hideKeyboard(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardLayout != null) {
            // Detaches this activity as the keyboard listener so the layout stops calling into a
            // destroyed screen.
            keyboardLayout.removeKeyboardListener();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void initContentView(View parent) {
        service = new LoginServiceImpl();
        initTitleBar();
        keyboardLayout = (KeyboardDetectLayout) parent.findViewById(R.id.keyboardLayout);
        keyboardLayout.setKeyboardListener(this);
        footerView = parent.findViewById(R.id.login_verrify_footer);
        iconView = (ImageView) parent.findViewById(R.id.login_verify_top_icon);
        mobileText = (TextView) parent.findViewById(R.id.login_verify_sent_to);
        hintText = (TextView) parent.findViewById(R.id.login_verify_icon_hint);
        actionButton = (Button) parent.findViewById(R.id.login_verify_action);
        actionButton.setOnClickListener(this);
        codeInput = (LoginEditText) parent.findViewById(R.id.login_verify_input);
        // Tapping the input's icon resends the code.
        codeInput.setIconClickListener(new ResendCodeListener(this));
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Must come last, because updateViews writes to the views bound above.
        loadChain();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    private void initTitleBar() {
        titlebar.setTitleRes(R.string.login0_title_status_bar);
        titlebar.setLeftClickListener(new VerifyCloseListener(this));
    }

    @Override
    public void onEventListener(String event, View view) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputValidator.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // Both views must be bound before the layout can be moved.
        if (keyboardLayout == null || footerView == null) {
            return;
        }

        if (!keyboardVisible) {
            FrameLayout.LayoutParams layoutParamsBg = (FrameLayout.LayoutParams)
                    keyboardLayout.getLayoutParams();
            // When the keyboard hides, the upward shift is reset to zero.
            layoutParamsBg.topMargin = 0;
            keyboardLayout.setLayoutParams(layoutParamsBg);
            keyboardLayout.requestLayout();
        } else {
            FrameLayout.LayoutParams layoutParamsBg = (FrameLayout.LayoutParams)
                    keyboardLayout.getLayoutParams();
            Rect rectBody = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rectBody);
            Rect rectFooter = new Rect();
            footerView.getGlobalVisibleRect(rectFooter);
            // Gap between the visible window bottom and the footer's bottom, less a 10-pixel
            // margin. For example, a visible bottom of 1200 and a footer bottom of 1250 give 1200
            // - 1250 - 10 = -60, so the top margin becomes -60 and the layout moves up 60 pixels.
            // A value of zero or more means the footer already fits, and nothing changes.
            int isMove = rectBody.bottom - rectFooter.bottom - 10;
            if (isMove < 0) {
                layoutParamsBg.topMargin = isMove;
                keyboardLayout.setLayoutParams(layoutParamsBg);
                keyboardLayout.forceLayout();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_verify_action) {
            submitCode();
        }
    }

    private void submitCode() {
        // Only pageScene 2 accepts a submit; for any other page scene the button does nothing.
        if (chain.pageScene == 2) {
            verifyInput();
        }
    }

    final void goToLogin() {
        LoginActivity.start(this);
    }

    private void loadChain() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with the chain, as start() and SignUpActivity.goToVerify do.
        chain = (LoginChainModel) bundle.getSerializable("bundle_key_chain");
        updateViews();
    }

    private void updateViews() {
        if (chain.pageScene == 2) {
            String displayValue = chain.mobile;
            // The shown value starts as the mobile number. Scene 2 with a non-blank email shows
            // the email, and scene 8 shows newMobile when it is set and the mobile number
            // otherwise.
            if (chain.scene == 2 && !InputValidator.isBlank(chain.email)) {
                displayValue = chain.email;
            }
            if (chain.scene == 8) {
                displayValue = TextUtils.isEmpty(chain.newMobile) ? chain.mobile : chain.newMobile;
            }
            // Concatenating with an empty string turns a null value into the text "null" instead
            // of throwing.
            mobileText.setText("" + displayValue);
            hintText.setText(R.string.mobile_not_arrive_hint);
            titlebar.setRightTextRes(R.string.next_step);
            // The finished flag chooses the finish label over the next label for the action
            // button.
            if (chain.finished) {
                actionButton.setText(R.string.finish);
            } else {
                actionButton.setText(R.string.next);
            }
            iconView.setImageResource(R.drawable.login_mobile_icon);
        }
        // This check sits outside the pageScene check, so scene 2 with an email shows the email
        // icon on any page scene and replaces the mobile icon set above.
        if (chain.scene == 2 && !TextUtils.isEmpty(chain.email)) {
            iconView.setImageResource(R.drawable.login_email_icon);
        }
        // If a code was already sent, the input starts a 30000 ms countdown. Otherwise, if
        // automatic sending is requested, a code is sent now. If neither flag is set, no code goes
        // out on load.
        if (chain.verificationCodeSent) {
            codeInput.startCountdown(30000L);
        } else if (chain.verificationCodeAutoSent) {
            sendCode();
        }
    }

    private void verifyInput() {
        String codeValue = codeInput.getValidatedText();
        if (InputValidator.isBlank(codeValue)) {
            return;
        }
        // Scenes 1 and 6 verify the code and then register, scene 5 registers, scenes 2 and 3 only
        // verify the code, and scene 8 verifies or changes the number depending on newMobile. Any
        // other scene does nothing.
        int currentScene = chain.scene;
        if (currentScene == 6) {
            verifyCode(codeValue);
        } else if (currentScene == 1) {
            verifyCode(codeValue);
        } else if (currentScene == 5) {
            register(codeValue);
        } else if (currentScene == 2 || currentScene == 3) {
            verifyCode(codeValue);
        } else if (currentScene == 8) {
            if (TextUtils.isEmpty(chain.newMobile)) {
                verifyCode(codeValue);
            } else {
                changeMobile(codeValue);
            }
        }
    }

    final void editAccount() {
        AccountInputActivity.startScene3(this, chain.copy());
    }

    final void openAccountInput() {
        AccountInputActivity.startScene4(this, chain.copy());
    }

    final void register(String verifyCode) {
        showProgressDialog();
        // A third-party sign-up goes to thirdRegister, which carries the code and the third-party
        // account so the account gets linked.
        if (chain.scene == 5) {
            service.thirdRegister(chain.mobile, chain.email, chain.pwd, verifyCode, chain.thirdId,
                    chain.thirdType, chain.thirdEmail, new VerifyRegisterCallback(this));
            return;
        }
        // Every other scene uses register, which also sends thirdName. The mobile, email and
        // password come from the chain, not from input fields.
        service.register(chain.mobile, chain.email, chain.pwd, verifyCode, chain.thirdId,
                chain.thirdType, chain.thirdEmail, chain.thirdName, new VerifyRegisterCallback(this));
    }

    final void sendCode() {
        String currentMobile;
        showProgressDialog();
        if (chain.scene == 8) {
            // Scene 8 sends to newMobile when it is set; every other case sends to the chain's
            // mobile number.
            currentMobile = TextUtils.isEmpty(chain.newMobile) ? chain.mobile : chain.newMobile;
        } else {
            currentMobile = chain.mobile;
        }
        // Only scene 2 sends the email; all other scenes pass an empty string.
        String email = (chain.scene == 2 ? chain.email : "");
        service.sendVerificationCode(currentMobile, email, chain.verificationType,
                new VerifyResendCallback(this));
    }

    private void verifyCode(String verifyCode) {
        showProgressDialog();
        // Checks the code against the chain's mobile and email. VerifyCodeCallback also receives
        // the code that was checked.
        service.verifyVerificationCode(chain.mobile, chain.email, verifyCode,
                new VerifyCodeCallback(this, verifyCode));
    }

    private void changeMobile(String verifyCode) {
        showProgressDialog();
        // The chain's stored verificationCode goes as the token argument, together with the new
        // number and the newly typed code.
        String verifyToken = chain.verificationCode;
        String newMobile = chain.newMobile;
        service.changeMobileNumber(newMobile, verifyToken, verifyCode, new VerifyBindCallback(this, newMobile));
    }

    final void finishBinding(String newMobile) {
        UserProfile userProfile = SessionManager.getInstance().getProfile();
        // Only a UserProfileImpl gets the new number written and saved. Any other profile type
        // goes to BindActivity unchanged, and the toast still shows.
        if (userProfile instanceof UserProfileImpl) {
            ((UserProfileImpl) userProfile).mobile = newMobile;
            SessionManager.getInstance().saveProfile(userProfile);
        }
        ToastUtil.showResToast(R.string.modify_mobile_changed);
        BindActivity.startBind(this, userProfile);
    }
}
