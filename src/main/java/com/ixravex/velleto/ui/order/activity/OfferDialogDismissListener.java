/*
 * Button handler for dialogs on the offer list screen; a click dismisses the dialog, ignores the
 * button index and leaves the activity untouched.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.DialogInterface;

class OfferDialogDismissListener implements DialogInterface.OnClickListener {
    final OfferListActivity owner;

    OfferDialogDismissListener(OfferListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
