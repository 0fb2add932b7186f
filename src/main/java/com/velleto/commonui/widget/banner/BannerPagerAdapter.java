/*
 * Feeds pages to a ViewPager from a list of BannerData. With three or more banners it loops by
 * reporting Integer.MAX_VALUE pages and mapping each pager position to a banner with position %
 * size. Views removed by destroyItem go into a SparseArray that is shared with BannerView and
 * keyed by banner index. instantiateItem takes a cached view for that index before inflating a new
 * one through createView. Subclasses fill the view in bindView after calling super, which installs
 * the click handler.
 */
package com.velleto.commonui.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.widget.banner.BannerView.BannerData;
import com.velleto.commonui.widget.banner.BannerView.OnBannerClickListener;

import java.util.List;

/**
 * Banner可以循环滚动
 */
public abstract class BannerPagerAdapter extends PagerAdapter {

    private SparseArray<View> viewCache;
    private List<BannerData> banners;
    OnBannerClickListener clickListener;

    public void setBanners(List<BannerData> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Must be set before the pager creates or destroys any page, as both paths use the cache
     * without a null check.
     */
    public void setViewCache(SparseArray<View> viewCache) {
        this.viewCache = viewCache;
    }

    public int getRealCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public int getCount() {
        if (banners == null) return 0;
        else if (banners.size() < 3) return banners.size();
        else return Integer.MAX_VALUE;
    }

    // Detaches the page view and keeps it in the cache for reuse
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final int realPosition = (banners == null || banners.size() <= 0) ? position : (position % banners.size());

        // A later put for the same banner index replaces the earlier view, so the cache holds at
        // most one spare view per banner.
        viewCache.put(realPosition, (View)object);
        ViewGroup parent = (ViewGroup) ((View) object).getParent();
        if (parent != null) parent.removeView((View) object);
        container.removeView((View) object);
    }

    private View obtainView(ViewGroup container, int realPosition) {
        View view;
        if (viewCache.get(realPosition) != null) {
            view = viewCache.get(realPosition);
            viewCache.remove(realPosition);
        }
        else {
            view = createView(LayoutInflater.from(container.getContext()));
        }

        return view;
    }

    protected abstract View createView(LayoutInflater inflater);

    protected void bindView(View view, int position, int realPosition, String picUrl, String title) {
        view.setOnClickListener(new ItemClickListener(this, realPosition));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 4 banners, pager position 9 maps to 9 % 4 = 1, the second banner.
        int realPosition = position;
        if (banners != null && banners.size() > 0)
            realPosition = position % banners.size();
        View view = obtainView(container, realPosition);
        bindView(view,
                position, realPosition,
                banners.get(realPosition).imageUrl, banners.get(realPosition).title);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged, so
        // setBanners rebinds all visible pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
