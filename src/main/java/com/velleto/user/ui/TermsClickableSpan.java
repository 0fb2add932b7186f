/*
 * Makes the terms part of the sign-up text open the terms page through SignUpActivity.openTerms.
 * The span is drawn in colorSecondary without the usual link underline.
 */
package com.velleto.user.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velleto.user.R;

class TermsClickableSpan extends ClickableSpan {
    final SignUpActivity activity;

    TermsClickableSpan(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        SignUpActivity.openTerms(activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(activity.getResources().getColor(R.color.colorSecondary));
    }
}
