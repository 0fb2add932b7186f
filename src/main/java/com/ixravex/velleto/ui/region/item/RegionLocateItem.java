/*
 * Row that finds the device's region: its first bind registers for a location fix, the coordinates
 * are sent to the region service, and the answer is shown as the row's name. Status moves from
 * NONE to LOCATING on first bind, then to LOCATE_DONE on a server answer or FAIL when there is no
 * fix or the server errs. Each callback rebinds the row when a holder is attached, and the click
 * listener reads status and the found region.
 */
package com.ixravex.velleto.ui.region.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velleto.business.location.LocationFinder;
import com.velleto.business.location.RegionLocation;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.biz.region.QueryUserRegionResponse;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.cinemaxuae.R;

public class RegionLocateItem extends ListItem<RegionLocateItem.ViewHolder, RegionMo>
    implements LocationFinder.LocationCallback, OnHermesResponseListener {

  /**
   * Stays null until the server answers; while null the row shows status text instead of a name.
   */
  RegionMo locateRegion;
  private LocationFinder locationService;
  Status status = Status.NONE;


  public RegionLocateItem(ItemEventListener listener) {
    // The item has no data of its own; what it shows comes from locateRegion and status.
    super(null, listener);
    locationService = LocationFinder.getInstance();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder) {
    // Hidden first so only a matching located region turns it back on below.
    holder.userRegionIndicate.setVisibility(View.GONE);
    if (locateRegion == null) {
      // Registering only in NONE, then moving to LOCATING, keeps later binds from adding this item
      // as a listener again.
      if (status == Status.NONE) {
        locationService.addListener(this);
        status = Status.LOCATING;
        holder.locateWord.setText(R.string.locating);
        holder.locateIcon.setText(R.string.iconf_locating);
      } else if (status == Status.LOCATING) {
        holder.locateWord.setText(R.string.locating);
        holder.locateIcon.setText(R.string.iconf_locating);
      } else if (status == Status.FAIL) {
        // The failure text gets a coloured Retry label appended; a tap in this state resets to
        // NONE and locates again.
        String locateFail = holder.locateWord.getContext().getString(R.string.locate_fail) +
            "<font color=#2196F3>  Retry</font>";
        holder.locateWord.setText(Html.fromHtml(locateFail));
        holder.locateIcon.setText(R.string.iconf_locate);
      }
    } else {
      holder.locateIcon.setText(R.string.iconf_locate);
      holder.locateWord.setText(locateRegion.name);
      if (RegionService.getInstance().getUserRegion() != null && TextUtils.equals(
          RegionService.getInstance().getUserRegion().name,
          locateRegion.name)) {
        holder.userRegionIndicate.setVisibility(View.VISIBLE);
      }
    }
    // Built anew each bind so a retry rebinds the holder currently in use.
    holder.itemView.setOnClickListener(new LocateClickListener(this, holder));
  }

  @Override
  public void onPrepare() {

  }


  @Override
  public void onLocationResult(RegionLocation location) {
    // A null location means no fix, so the row goes to FAIL without asking the server.
    if (location == null) {
      status = Status.FAIL;
    } else {
      status = Status.LOCATING;
      // The reply comes back to this item through onSuccess or onFail.
      RegionService.getInstance().queryUserRegionFormServer(location.latitude, location.longitude, this);
    }
    // Without a holder the new status is only stored and appears on the next bind.
    final ViewHolder viewHolder = getViewHolder();
    if (viewHolder != null) {
      viewHolder.itemView.postDelayed(new LocateRunnable(this, viewHolder),500);
    }
  }

  @Override
  public void onSuccess(HermesResponse response) {
    // The payload is cast to QueryUserRegionResponse; its id and name become the located region,
    // also handed to the region service.
    QueryUserRegionResponse reg = (QueryUserRegionResponse) response.response;
    locateRegion = new RegionMo(reg.id, reg.name);
    RegionService.getInstance().setlocateRegion(locateRegion);
    status = Status.LOCATE_DONE;
    ViewHolder viewHolder = getViewHolder();
    if (viewHolder != null) {
      onBindViewHolder(viewHolder);
    }
  }

  @Override
  public void onFail(int statusCode, String errorCode) {
    // locateRegion is left as it was, so a region found earlier is still shown instead of the
    // Retry text.
    status = Status.FAIL;
    ViewHolder viewHolder = getViewHolder();
    if (viewHolder != null) {
      onBindViewHolder(viewHolder);
    }
  }


  static enum Status {
    NONE,
    LOCATING,
    LOCATE_DONE,
    FAIL
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_region_locate;
  }


  public static class ViewHolder extends ItemViewHolder {

    public TextView locateIcon;
    public TextView locateWord;
    public View userRegionIndicate;

    public ViewHolder(View itemView) {
      super(itemView);
      locateIcon = (TextView) itemView.findViewById(R.id.oscar_region_icon);
      locateWord = (TextView) itemView.findViewById(R.id.oscar_region_name);
      userRegionIndicate = itemView.findViewById(R.id.oscar_region_current);
    }
  }
}
