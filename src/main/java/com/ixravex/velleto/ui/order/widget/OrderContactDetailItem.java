/*
 * Shows an order's contact details in one of two modes and round-trips them through a Bundle. The
 * constructors inflate the layout and fill the view fields. setContactData then picks the mode
 * from the email alone. With an email, the email input and the without-login layout show. Without
 * one, the with-login layout and the enter prompt show. toBundle reads the four texts back under
 * fixed keys, and restoreState feeds a Bundle with those same keys into setContactData, so the key
 * strings in both methods must stay matched.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.cinemaxuae.R;

public class OrderContactDetailItem extends RelativeLayout {

    private TextView accountNumberEnterView;

    private TextView accountInfoEditView;

    private TextView loginMobileText;

    private TextView loginMailText;

    EditText emailInput;
    EditText mobileInput;

    LinearLayout withoutLoginLayout;
    LinearLayout withLoginLayout;

    public OrderContactDetailItem(Context context) {
        super(context);
        initViews(context);
    }

    public OrderContactDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderContactDetailItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates with this view as the parent, so the children attach directly and each lookup below
     * must name an id in that layout. Every constructor runs it before any setter can be used.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_detail, this);

        emailInput = (EditText) view.findViewById(R.id.account_mail);
        mobileInput = (EditText) view.findViewById(R.id.account_mobile);

        accountNumberEnterView = (TextView) view.findViewById(R.id.account_number_enter);
        loginMailText = (TextView) view.findViewById(R.id.account_mail_login);
        loginMobileText = (TextView) view.findViewById(R.id.account_mobile_login);

        withLoginLayout = (LinearLayout) view.findViewById(R.id.withlogin);
        withoutLoginLayout = (LinearLayout) view.findViewById(R.id.withoutlogin);
        accountInfoEditView = (TextView) view.findViewById(R.id.account_info_edit);
    }

    /**
     * A null bundle leaves the current texts and visibility as they are. A key missing from the
     * bundle comes back null, and setContactData treats a null email the same as an empty one.
     */
    public void restoreState(Bundle bundle){
        if(bundle == null)return ;

        this.setContactData(bundle.getString("KEY_CONTACT_EMAIL_DATA"),bundle.getString("KEY_CONTACT_PHONE_DATA")
        ,bundle.getString("KEY_LOGIN_MAIL_DATA"),bundle.getString("KEY_LOGIN_PHONE_DATA"));
    }

    /**
     * Example: an empty or null email hides the email input and the without-login layout and shows
     * the with-login layout and enter prompt; a set email shows the opposite. The mobile and login
     * texts are written in both cases, even into a layout that is hidden.
     */
    public void setContactData(String email, String mobile, String loginEmail, String loginMobile) {
        emailInput.setVisibility((TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE));
        emailInput.setText(email);
        mobileInput.setText(mobile);
        loginMailText.setText(loginEmail);
        loginMobileText.setText(loginMobile);

        if (TextUtils.isEmpty(email)) {
            withoutLoginLayout.setVisibility(View.GONE);
            withLoginLayout.setVisibility(View.VISIBLE);
            accountNumberEnterView.setVisibility(View.VISIBLE);
        } else {
            withoutLoginLayout.setVisibility(View.VISIBLE);
            withLoginLayout.setVisibility(View.GONE);
            accountNumberEnterView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the input's current text, so it includes any edits the user made after
     * setContactData. An empty field gives an empty string, not null.
     */
    public String getEmail() {
        return emailInput.getText().toString();
    }

    public String getMobile() {
        return mobileInput.getText().toString();
    }

    public String getLoginMail(){
        return loginMailText.getText().toString();
    }

    public String getLoginMobile(){
        return loginMobileText.getText().toString();
    }


    /**
     * Stores what the views show now, not the values last passed in. restoreState reverses it
     * using the same four keys.
     */
    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CONTACT_EMAIL_DATA",this.getEmail());
        bundle.putString("KEY_CONTACT_PHONE_DATA",this.getMobile());
        bundle.putString("KEY_LOGIN_MAIL_DATA",this.getLoginMail());
        bundle.putString("KEY_LOGIN_PHONE_DATA",this.getLoginMobile());
        return bundle;
    }

    /**
     * One listener serves both views, so the handler gets taps from the edit view and from the
     * enter prompt alike.
     */
    public void setEditClickListener(OnClickListener onClickListener) {
        accountInfoEditView.setOnClickListener(onClickListener);
        accountNumberEnterView.setOnClickListener(onClickListener);
    }
}
