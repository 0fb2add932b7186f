/*
 * Reports a tapped region to the item's listener as a copy with HTML stripped from its name.
 */
package com.ixravex.velleto.ui.region.item;

import android.text.Html;
import android.view.View;

import com.ixravex.velleto.model.region.RegionMo;

class RegionItemClickListener implements View.OnClickListener {

  final RegionItem item;

  RegionItemClickListener(RegionItem item) {
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    RegionMo region = new RegionMo(item.data.id, Html.fromHtml(item.data.name).toString());
    // Event code 0 marks a pick from the list; the locate row uses 1.
    item.listener.onEvent(0, region, region);
  }
}
