/*
 * Reports a page click with the banner index captured at bind time, reading the adapter's listener
 * at click time so a later replacement still applies.
 */
package com.velleto.commonui.widget.banner;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    ItemClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onBannerClick(position);
        }
    }
}
