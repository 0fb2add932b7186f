/*
 * List item that shows a text header for a group of regions, binding its string into one text
 * view.
 */
package com.ixravex.velleto.ui.region.item;

import android.view.View;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.cinemaxuae.R;

public class RegionGroupItem extends ListItem<RegionGroupItem.ViewHolder, String> {

  public RegionGroupItem(String data) {
    super(data);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder) {
    bindView(holder);
  }

  public void bindView(ViewHolder holder) {
    holder.groupName.setText(data);
  }

  @Override
  public boolean equals(Object o) {
    // Group items compare equal by header text alone, so two headers with the same label count as
    // the same entry; any other object is unequal.
    if (o instanceof RegionGroupItem) {
      return data.equals(((RegionGroupItem) o).data);
    }
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_region_group;
  }

  public static class ViewHolder extends ItemViewHolder {

    TextView groupName;

    public ViewHolder(View itemView) {
      super(itemView);
      groupName = (TextView) itemView.findViewById(R.id.oscar_region_name);
    }
  }
}
