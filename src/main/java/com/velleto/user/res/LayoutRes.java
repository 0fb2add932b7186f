/*
 * Layout ids for the account input and bind screens, the choice dialog's title and item rows, the
 * login fragment and the login edit text widget.
 */
package com.velleto.user.res;

import com.velleto.user.R;

public final class LayoutRes {
    public static final int activity_account_input = R.layout.activity_account_input;
    public static final int activity_bind = R.layout.activity_bind;
    public static final int dialog_choice_title = R.layout.dialog_choice_title;
    public static final int item_choice = R.layout.item_choice;
    public static final int fragment_login = R.layout.fragment_login;
    public static final int login_edit_text = R.layout.login_edit_text;
}
