/*
 * Dialog listener that finishes the host activity. The sold-out alert shown after a reselect retry
 * uses it.
 */
package com.ixravex.velleto.ui.seat.select;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final SelectSeatFragment fragment;

    FinishClickListener(SelectSeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
