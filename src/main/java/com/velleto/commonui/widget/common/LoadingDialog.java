/*
 * Shows an AlertDialog whose content is a progress bar and message from a custom layout. The
 * setters store the message, progress visibility and indeterminate flag in fields. onCreate
 * applies them once the views exist. setMessage and setProgressVisible never touch the views
 * themselves.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velleto.commonui.res.LayoutIds;
import com.velleto.commonui.res.ViewIds;

public class LoadingDialog extends AlertDialog {

    private ProgressBar progressBar;
    private TextView messageView;
    private CharSequence message;
    private boolean indeterminate;
    private boolean progressVisible;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.loadingDialog);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        messageView = (TextView) findViewById(ViewIds.loadingMessage);
        updateViews();
        // Here progressBar is already non-null, so the flag stored by an earlier setIndeterminate
        // call goes straight to the bar.
        setIndeterminate(indeterminate);
    }

    private void updateViews() {
        messageView.setText(message);
        // A null or empty message hides the text view; nothing here makes it visible again.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setProgressVisible(boolean show) {
        this.progressVisible = show;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            // The flag is kept only while the bar does not exist yet; after onCreate, calls go
            // straight to the bar and this field is not updated.
            this.indeterminate = indeterminate;
        }
    }

}
