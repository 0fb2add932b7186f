/*
 * Copies view ids from the module's generated R class into plain constants, so other code reads
 * them through one class. They cover the account input screen, the choice dialog rows, the bind
 * rows, the login form, the edit field widget with its icon and countdown, and a divider.
 */
package com.velleto.user.res;

import com.velleto.user.R;

public final class IdRes {
    public static final int account_input = R.id.account_input;
    public static final int secondary_input = R.id.secondary_input;
    public static final int hint_text = R.id.hint_text;
    public static final int action_button = R.id.action_button;
    public static final int choice_title = R.id.choice_title;
    public static final int choice_text = R.id.checked_text;
    public static final int keyboard_detect_layout = R.id.keyboard_detect_layout;
    /**
     * One bind row's ids: its content area, icon, title, subtitle, action button and input.
     */
    public static final int bind_content = R.id.bind_content;
    public static final int bind_icon = R.id.bind_icon;
    public static final int bind_title = R.id.bind_title;
    public static final int bind_subtitle = R.id.bind_subtitle;
    public static final int bind_button = R.id.bind_button;
    public static final int bind_input = R.id.bind_input;
    /**
     * The login form's email, password, submit and forgot-password views, plus the privacy policy
     * link.
     */
    public static final int login_email = R.id.login_email;
    public static final int login_password = R.id.login_password;
    public static final int login_button = R.id.login_button;
    public static final int forgot_password = R.id.forgot_password;
    public static final int privacy_policy = R.id.privacy_policy;
    public static final int edit_input = R.id.edit_input;
    public static final int edit_icon = R.id.edit_icon;
    public static final int countdown_view = R.id.countdown_view;
    public static final int checked_text = R.id.checked_text;
    public static final int divider = R.id.divider;
}
