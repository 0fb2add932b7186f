/*
 * ViewPager listener for FilmListModeFragment that calls the fragment's pageEnter each time a page
 * is selected; scroll offsets and scroll state changes are ignored.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page change listener in FilmListModeFragment.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FilmListModeFragment fragment;

    PageChangeListener(FilmListModeFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        fragment.pageEnter();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
