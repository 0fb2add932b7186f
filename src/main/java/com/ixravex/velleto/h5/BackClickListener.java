/*
 * Forwards each click to the activity's onBackPressed, making the title bar icon act like Back.
 */
package com.ixravex.velleto.h5;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final H5Activity activity;

    BackClickListener(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
