/*
 * Combines an auto-scrolling pager and a square page indicator into one banner inflated from
 * view_banner. setAdapter hands the adapter this view's view cache and attaches it to the pager.
 * setBanners feeds data only when the new list differs field by field from the previous one, then
 * restarts auto scrolling and rebinds the indicator at a starting page. resizeToAspectRatio sets
 * the height from the screen width, not from this view's own width.
 */
package com.velleto.commonui.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velleto.commonui.res.ColorIds;
import com.velleto.commonui.res.LayoutIds;
import com.velleto.commonui.res.ViewIds;
import com.velleto.commonui.widget.common.AutoScrollViewPage;
import com.velleto.commonui.widget.common.CirclePageIndicator;
import com.velleto.util.ScreenUtil;

import java.util.List;

public class BannerView extends FrameLayout {

    private SparseArray<View> viewCache = new SparseArray<View>();
    private BannerPagerAdapter adapter;
    private List<BannerData> banners;

    public static class BannerData {
        public String imageUrl;
        public String title;
        public String link;

        /**
         * Two null references count as the same banner, and TextUtils.equals treats two null
         * fields as equal.
         */
        public static boolean isSameBanner(BannerData data1, BannerData data2) {
            if (data1 == data2) return true;
            if (data1 != null && data2 != null) {
                return TextUtils.equals(data1.imageUrl, data2.imageUrl) &&
                        TextUtils.equals(data1.title, data2.title) &&
                        TextUtils.equals(data1.link, data2.link);
            }
            return false;
        }
    }

    public AutoScrollViewPage pager;
    public CirclePageIndicator pageIndicator;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_banner, this, true);

        setBackgroundColor(getResources().getColor(ColorIds.banner_background));

        pager = (AutoScrollViewPage) findViewById(ViewIds.banner_pager);
        // Keeps up to five pages on each side of the current one alive instead of destroying them
        // into the view cache.
        pager.setOffscreenPageLimit(5);

        pageIndicator = (CirclePageIndicator) findViewById(ViewIds.banner_indicator);
        pageIndicator.setSelectedColor(getResources().getColor(ColorIds.indicator_selected));
        pageIndicator.setPageBackgroundColor(getResources().getColor(ColorIds.indicator_normal));
        // Color 0 is fully transparent, and orientation 0 is the indicator's horizontal layout.
        pageIndicator.setStrokeColor(0);
        pageIndicator.setOrientation(0);
        pageIndicator.setRadius(ScreenUtil.dpToPx(4.0F));
    }

    public void setAdapter(BannerPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.setViewCache(viewCache);
        pager.setAdapter(adapter);
    }

    public void setBanners(List<BannerData> banners, OnBannerClickListener clickListener) {
        // The listener is updated even when the list is unchanged, so rebinding a recycled row
        // with the same data leaves pages and scrolling as they are but still reports clicks to
        // the new item.
        if (adapter != null) adapter.setClickListener(clickListener);
        // Without an adapter nothing is shown; a first call with null also returns here because
        // both lists are null.
        if (isSameBanners(this.banners, banners) || adapter == null) return;

        this.banners = banners;
        adapter.setBanners(banners);
        adapter.setClickListener(clickListener);
        pager.startAutoScroll();

        if (banners != null && banners.size() > 1) pageIndicator.setVisibility(VISIBLE);
        else pageIndicator.setVisibility(INVISIBLE);
        pageIndicator.setViewPager(pager);
        if (banners != null && banners.size() > 2) {
            // With 5 banners the start item is 150, and 150 % 5 = 0, so the pager and indicator
            // both begin on the first banner.
            pageIndicator.setCurrentItem(calcIndicatorSpacing(banners.size()));
        } else {
            // Fewer than three banners do not loop, so the pager starts at its first real page.
            pageIndicator.setCurrentItem(0);
        }
        pageIndicator.refresh();
    }

    public int[] resizeToAspectRatio(float aspectRatio) {
        DisplayMetrics dm = ScreenUtil.getDisplayMetrics();
        // Layout params must already exist, as they do once the view is inflated into or added to
        // a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = (int) (dm.widthPixels * aspectRatio);
        setLayoutParams(lp);
        return new int[] {dm.widthPixels, lp.height};
    }

    public interface OnBannerClickListener {
        public void onBannerClick(int index);
    }

    private boolean isSameBanners(List<BannerData> banners1, List<BannerData> banners2) {
        if (banners1 == banners2) {
            return true;
        } else if (banners1 == null || banners2 == null) {
            return false;
        } else if (banners1.size() != banners2.size()) {
            return false;
        }

        for (int i = 0, size = banners1.size(); i < size; ++i) {
            if (!BannerData.isSameBanner(banners1.get(i), banners2.get(i))) return false;
        }
        return true;
    }

    // Start item deep inside the looping range so the banner can scroll both ways
    private int calcIndicatorSpacing(int dataSize) {
        return dataSize * 30;
    }

}
