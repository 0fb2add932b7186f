/*
 * Routes the title bar's back tap to the region page's finish, which keeps the page open until a
 * region is chosen.
 */
package com.ixravex.velleto.ui.region;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
    final RegionListActivity activity;

    TitleBackListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
