/*
 * Title-bar back listener that finishes the host activity of the seat-selection fragment.
 */
package com.ixravex.velleto.ui.seat.select;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SelectSeatFragment fragment;

    BackClickListener(SelectSeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getBaseActivity().finish();
    }
}
