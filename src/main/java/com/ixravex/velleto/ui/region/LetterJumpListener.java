/*
 * Scrolls the region list to the group header for a letter picked on the alphabetic bar, then
 * collapses the app bar.
 */
package com.ixravex.velleto.ui.region;

import android.support.v7.widget.LinearLayoutManager;

import com.velleto.commonui.widget.common.QuickAlphabeticBar;
import com.ixravex.velleto.ui.region.item.RegionGroupItem;

class LetterJumpListener implements QuickAlphabeticBar.LetterSelectionListener {
    final RegionListActivity activity;

    LetterJumpListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(int index, String leter) {

        // The letter is wrapped in a new group item, and that item is looked up in the adapter.
        int position2 = this.activity.itemAdapter.indexOfItem(new RegionGroupItem(leter));
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.activity.regionListview
                .getLayoutManager();
        // Offset 0 places the found item at the top edge of the list; the app bar is then
        // collapsed without animation.
        layoutManager.scrollToPositionWithOffset(position2, 0);
        this.activity.getAppBarLayout().setExpanded(
                false, false);
    }
}
