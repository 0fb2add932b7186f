/*
 * Bridges banner page clicks to the owning BannerItem by forwarding the clicked index as a boxed
 * Integer with event code -1024.
 */
package com.velleto.commonui.widget.banner;

import com.velleto.commonui.widget.banner.BannerView.OnBannerClickListener;

class BannerItemListener implements OnBannerClickListener {
    final BannerItem bannerItem;

    BannerItemListener(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    @Override
    public void onBannerClick(int index) {
        // -1024 is the event code for a banner click
        bannerItem.onEvent(-1024, Integer.valueOf(index));
    }
}
