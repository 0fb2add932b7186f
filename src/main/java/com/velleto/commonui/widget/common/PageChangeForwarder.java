/*
 * Relays each ViewPager page-change event to the pageChangeListener field of AutoScrollViewPage.
 * The field is read on every call, so a listener set or cleared later takes effect at once. Events
 * are dropped while it is null.
 */
package com.velleto.commonui.widget.common;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    final AutoScrollViewPage scrollView;

    PageChangeForwarder(AutoScrollViewPage scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (scrollView.pageChangeListener != null) {
            scrollView.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int i) {
        if (scrollView.pageChangeListener != null) {
            scrollView.pageChangeListener.onPageSelected(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (scrollView.pageChangeListener != null) {
            scrollView.pageChangeListener.onPageScrollStateChanged(i);
        }
    }

}
