/*
 * Shows an alert dialog where the user picks a number on a CountSelectedBar. Pressing the positive
 * button hands that number to a CountCallback. Callers set the title and range, then call show.
 * Each show call builds a new dialog from the shared builder.
 */
package com.ixravex.velleto.ui.schedule.autoselect;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.velleto.commonui.widget.common.CountSelectedBar;
import com.ixravex.cinemaxuae.R;

public class AutoSelectDialog {

    private AlertDialog.Builder builder;
    CountSelectedBar    countBar;
    private CountCallback callback;

    public AutoSelectDialog(Context context, CountCallback confirmListener) {
        builder = new AlertDialog.Builder(context, R.style.Theme_CommonDialog_Alert);
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dilag_auto_select, null);
        countBar = (CountSelectedBar) view.findViewById(R.id.count_select_bar);
        callback = confirmListener;

        builder.setView(view);
        // The listener reads countBar only when the button is pressed, so the number passed is
        // whatever the bar shows at that moment. The negative button has no listener, so it only
        // closes the dialog.
        builder.setPositiveButton(context.getString(R.string.contiune), new ConfirmClickListener(this, confirmListener));
        builder.setNegativeButton(context.getString(R.string.cancel), null);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setRange(int min, int max) {
        countBar.setRange(min, max);
    }

    public void show() {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public interface CountCallback {
        void onCountSelected(int count);
    }
}
