/*
 * Dialog button handler for the offer list screen whose only action is to close the clicked
 * dialog, whatever button index arrives.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.DialogInterface;

class OfferDialogCancelListener implements DialogInterface.OnClickListener {
    final OfferListActivity owner;

    OfferDialogCancelListener(OfferListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
