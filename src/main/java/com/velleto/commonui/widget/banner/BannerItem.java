/*
 * Shows a list of BannerData as one list row holding a BannerView. Each ViewHolder installs its
 * own BannerItemPagerAdapter once. Every bind pushes the item's data and click listener into the
 * banner, then sets the banner's height from the screen width and the item's aspect ratio. Page
 * views come from the banner_page layout and show the image URL, plus the title when it is
 * non-empty.
 */
package com.velleto.commonui.widget.banner;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velleto.commonui.res.LayoutIds;
import com.velleto.commonui.res.ViewIds;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.widget.banner.BannerView.BannerData;
import com.velleto.commonui.widget.banner.BannerView.OnBannerClickListener;
import com.velleto.commonui.widget.common.UrlImageView;

import java.util.List;

public class BannerItem extends ListItem {

    /**
     * Created once per item, so every holder bound to this item reports clicks back to the same
     * item.
     */
    private OnBannerClickListener clickListener = new BannerItemListener(this);

    private float aspectRatio = 0.406250f;

    public static class ViewHolder extends ItemViewHolder {
        public BannerView banner;

        public String cityCode;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = (BannerView) itemView.findViewById(ViewIds.banner);
            banner.setAdapter(new BannerItemPagerAdapter());
        }
    }

    public BannerItem(List<BannerData> data, ItemEventListener listener, float aspectRatio) {
        super(data, listener);
        // Height becomes screen width times this ratio: 1080 px wide with 0.40625 gives (int)
        // 438.75 = 438 px.
        this.aspectRatio = aspectRatio;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.item_banner;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindBanner((ViewHolder) holder);
    }

    public void bindBanner(ViewHolder holder) {
        holder.banner.setBanners((List) data, clickListener);
        holder.banner.resizeToAspectRatio(aspectRatio);
    }

    static class BannerItemPagerAdapter extends BannerPagerAdapter {
        @Override
        protected View createView(LayoutInflater inflater) {
            return inflater.inflate(LayoutIds.banner_page, null);
        }

        @Override
        protected void bindView(View view, int position, int realPosition, String picUrl, String title) {
            super.bindView(view, position, realPosition, picUrl, title);
            UrlImageView imageView = (UrlImageView) view.findViewById(ViewIds.banner_image);
            imageView.setImageUrl(picUrl);

            TextView titleView = (TextView) view.findViewById(ViewIds.banner_title);
            // Visibility is set in both branches because reused page views from the cache keep
            // whatever state their last banner left.
            if (TextUtils.isEmpty(title))
                titleView.setVisibility(View.GONE);
            else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }
    }

}
