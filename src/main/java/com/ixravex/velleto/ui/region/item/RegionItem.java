/*
 * Binds one region to a list row: the name is rendered from HTML markup, a marker shows when it
 * matches the user's saved region, and taps go to a listener that reports the region.
 */
package com.ixravex.velleto.ui.region.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.cinemaxuae.R;

public class RegionItem extends ListItem<RegionItem.ViewHolder, RegionMo> {

  public RegionItem(RegionMo region, ItemEventListener listener) {
    super(region, listener);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder) {
    bindView(holder);
  }

  public void bindView(ViewHolder holder) {
    holder.regionName.setText(Html.fromHtml(data.name));
    // The HTML name is decoded to plain text before comparing with the user region's name as it
    // stands, so "A &amp; B" here matches a user region named "A & B".
    if (data != null && RegionService.getInstance().getUserRegion() != null
        && TextUtils.equals(Html.fromHtml(data.name).toString(), RegionService.getInstance().getUserRegion().name)) {
      holder.userRegionIdf.setVisibility(View.VISIBLE);
    } else {
      // Set in both branches because a reused holder may still show the marker from an earlier
      // region.
      holder.userRegionIdf.setVisibility(View.GONE);
    }
    // A fresh listener per bind keeps the click tied to this item's region.
    holder.itemView.setOnClickListener(new RegionItemClickListener(this));
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_region;
  }

  public static class ViewHolder extends ItemViewHolder {

    TextView regionName;
    View userRegionIdf;

    public ViewHolder(View itemView) {
      super(itemView);
      regionName = (TextView) itemView.findViewById(R.id.oscar_region_name);
      userRegionIdf = itemView.findViewById(R.id.oscar_region_current);
    }
  }
}
