/*
 * Closes the given FilterPopupWindow when its dismiss area is tapped; dismissing also fires the
 * popup's own dismiss listener.
 */
package com.velleto.commonui.widget.filter;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

    final FilterPopupWindow popup;

    PopupDismissListener(FilterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
