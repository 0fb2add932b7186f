/*
 * Input row that wraps an EditText with an action icon and a verification-code countdown button,
 * set up by an integer input mode taken from XML or from setInputMode. The mode picks the keyboard
 * type, the length filter, which extra views show, which check getValidatedText applies, and what
 * the icon does: in mode 1 it shows or hides the password, and in every other mode it clears the
 * text. Outside mode 1 the icon follows focus and content as the text changes, and in mode 5 the
 * countdown button is enabled only while the text passes the mobile check. Countdown clicks reach
 * the OnIconClickListener only when no countdown is running.
 */
package com.velleto.user.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.commonui.widget.common.IconfontTextView;
import com.velleto.user.res.IdRes;
import com.velleto.user.res.LayoutRes;
import com.velleto.user.res.StringRes;
import com.velleto.user.res.StyleableRes;
import com.velleto.user.util.InputValidator;

public class LoginEditText extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private EditText inputField;
    private VerificationCountdownView verificationCountdownView;
    private IconfontTextView toggleIcon;
    /**
     * Mode 0 to 6 from the XML inputMode attribute (default 0) or setInputMode; other values leave
     * the views as inflated, and getValidatedText returns their text unchecked.
     */
    private int inputMode;

    /**
     * Starts false, matching the hidden-password icon that mode 1 sets; only
     * togglePasswordVisibility flips it.
     */
    private boolean passwordVisible = false;
    private OnIconClickListener iconClickListener;

    public interface OnIconClickListener {
        void onIconClick();
    }

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are bound before attributes are read, because readAttributes calls applyInputMode,
     * which touches the inflated children.
     */
    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
        readAttributes(attrs);
    }

    /**
     * Changes the mode at any time after inflation; validation, icon behaviour and focus handling
     * follow the new value at once.
     */
    public void setInputMode(int mode) {
        this.inputMode = mode;
        applyInputMode(inputMode);
    }

    public void setHintText(String hintText) {
        // Null or empty hints are ignored, so the XML hint or an earlier one stays.
        if (!TextUtils.isEmpty(hintText)) {
            inputField.setHint(hintText);
        }
    }

    public String getText() {
        return inputField.getText().toString().trim();
    }

    /**
     * Returns the trimmed text when it passes the check for the current mode and an empty string
     * when it fails. Modes 2 and 5 use the mobile check, 1 the password check, 0 the not-empty
     * check and 3 the required check, while 4, 6 and unknown modes return the text unchecked.
     */
    public String getValidatedText() {
        String rawText = getText();
        if (inputMode == 2 || inputMode == 5) {
            return InputValidator.validateMobile(rawText, true) ? rawText : "";
        } else if (inputMode == 1) {
            return InputValidator.validatePassword(rawText, true) ? rawText : "";
        } else if (inputMode == 0) {
            return InputValidator.validateNotEmpty(rawText, true) ? rawText : "";
        } else if (inputMode == 3) {
            return InputValidator.validateRequired(rawText, true) ? rawText : "";
        }
        return rawText;
    }

    private void bindViews() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the ids below are looked up on this.
        LayoutInflater.from(getContext()).inflate(LayoutRes.login_edit_text, this);
        toggleIcon = (IconfontTextView) this.findViewById(IdRes.edit_icon);
        verificationCountdownView = (VerificationCountdownView) this.findViewById(IdRes.countdown_view);

        toggleIcon.setOnClickListener(this);
        verificationCountdownView.setOnClickListener(this);
        inputField = (EditText) this.findViewById(IdRes.edit_input);
        inputField.addTextChangedListener(this);
        inputField.setOnFocusChangeListener(this);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, StyleableRes.LoginEditText);
        // A null array returns here, leaving inputMode at 0 without applying mode 0 to the views.
        if (attrArray == null) {
            return;
        }
        setHintText(attrArray.getString(StyleableRes.LoginEditText_hint));

        inputMode = attrArray.getInt(StyleableRes.LoginEditText_inputMode, 0);

        applyInputMode(inputMode);

        // recycle hands the TypedArray back to the framework, so it must follow the last read.
        attrArray.recycle();
    }

    private void applyInputMode(int mode) {
        switch (mode) {
            case 0:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                verificationCountdownView.setVisibility(GONE);
                toggleIcon.setText(StringRes.icon_clear);
                break;
            case 1:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                verificationCountdownView.setVisibility(GONE);
                toggleIcon.setVisibility(VISIBLE);
                // Password input types switch the EditText to a monospace face, so the default
                // typeface is set again here.
                inputField.setTypeface(Typeface.DEFAULT);
                toggleIcon.setText(StringRes.icon_password_hidden);
                break;
            case 2:
                inputField.setInputType(InputType.TYPE_CLASS_PHONE);
                verificationCountdownView.setVisibility(GONE);
                // Phone input is capped at 10 characters; the new filter array replaces any
                // filters set earlier.
                inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                toggleIcon.setText(StringRes.icon_clear);
                break;
            case 3:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                verificationCountdownView.setVisibility(View.VISIBLE);
                toggleIcon.setText(StringRes.icon_clear);
                break;
            case 4:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                verificationCountdownView.setVisibility(GONE);
                toggleIcon.setVisibility(GONE);
                toggleIcon.setText(StringRes.icon_clear);
                break;
            case 5:
                inputField.setInputType(InputType.TYPE_CLASS_PHONE);
                verificationCountdownView.setVisibility(View.VISIBLE);
                // Mode 5 starts with the button disabled until onTextChanged sees a valid mobile
                // number.
                verificationCountdownView.showInactiveStyle();
                inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                toggleIcon.setText(StringRes.icon_clear);
                break;
            case 6:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                verificationCountdownView.setVisibility(GONE);
                toggleIcon.setText(StringRes.icon_clear);
                break;
        }
    }

    private void setPasswordVisible(boolean visible) {
        if (visible) {
            // HideReturnsTransformationMethod shows the characters as typed, and
            // PasswordTransformationMethod masks them; either way the icon changes with it and the
            // cursor ends after the last character.
            inputField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggleIcon.setText(StringRes.icon_password_visible);
        } else {
            inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleIcon.setText(StringRes.icon_password_hidden);
        }
        moveCursorToEnd();
    }

    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        setPasswordVisible(passwordVisible);
    }

    private void moveCursorToEnd() {
        Editable text = inputField.getText();
        if (text != null) {
            // The text length as the selection puts the cursor after the last character; for "abc"
            // that is index 3.
            inputField.setSelection(text.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mode 1 keeps its eye icon visible at all times, so only the other modes show or hide the
        // icon with the content.
        if (inputMode != 1) {
            updateToggleVisibility(s);
        }
        if (inputMode == 5) {
            // Runs on every edit in mode 5: the button is enabled while the current text passes
            // the mobile check and disabled otherwise.
            if (InputValidator.validateMobile(s.toString(), false)) {
                verificationCountdownView.showActiveStyle();
            } else {
                verificationCountdownView.showInactiveStyle();
            }
        }
    }

    private void updateToggleVisibility(CharSequence content) {
        // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not shift as
        // it appears.
        if (content.length() > 0 && inputField.hasFocus()) {
            toggleIcon.setVisibility(VISIBLE);
        } else {
            toggleIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean needHandleFocus = inputMode == 0 || inputMode == 2
                || inputMode == 4 || inputMode == 5 || inputMode == 3 || inputMode == 6;
        if (!needHandleFocus) {
            return;
        }
        // Losing focus hides the icon; gaining focus shows it again only if the field already has
        // text.
        if (!hasFocus) {
            toggleIcon.setVisibility(INVISIBLE);
        } else {
            // Uses the trimmed text, so a field holding only spaces keeps the icon hidden on
            // focus.
            updateToggleVisibility(getText());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.edit_icon) {
            onToggleClick();
        } else if (v.getId() == IdRes.countdown_view) {
            // isFinished is true only while remainingMillis is 0, that is before the first start
            // or after finish or cancel, so taps during a running count are dropped.
            if (!verificationCountdownView.isFinished()) {
                return;
            }
            if (iconClickListener != null) {
                iconClickListener.onIconClick();
            }
        }
    }

    private void onToggleClick() {
        if (inputMode != 1) {
            clearText();
        } else {
            togglePasswordVisibility();
        }
    }

    private void clearText() {
        inputField.setText("");
    }

    /**
     * Delegates to the countdown view, which ignores the call while a countdown still has time
     * left.
     */
    public void startCountdown(long totalTime) {
        verificationCountdownView.startCountdown(totalTime);
    }

    public void setIconClickListener(OnIconClickListener listener) {
        this.iconClickListener = listener;
    }

    public void setImeOptions(int imeOption) {
        inputField.setImeOptions(imeOption);
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        inputField.setOnEditorActionListener(listener);
    }

    public void setTextValue(String value) {
        // Null is ignored and the current text is kept; setting text also fires onTextChanged, so
        // the icon and the mode 5 button update.
        if (value == null) {
            return;
        }
        inputField.setText(value);
        moveCursorToEnd();
    }
}
