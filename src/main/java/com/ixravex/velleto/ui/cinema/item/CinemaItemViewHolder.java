/*
 * Holds the views shared by every cinema row layout and fills them from a TheatreMo. The
 * constructor looks up each view once. onBind sets the name, address, formatted distance and
 * favourite icon. It installs a row click listener that reports event 3, and shows the warning
 * tips only when the theatre has a notice title. Items such as CinemaInfoItem and CinemaListItem
 * call onBind and then adjust listeners or visibility afterwards.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.widget.common.IconfontTextView;
import com.velleto.commonui.widget.common.WarningTipsView;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.cinemaxuae.R;

public class CinemaItemViewHolder extends ItemViewHolder {
    public WarningTipsView warningTipsView;
    public TextView cinemaName;
    public TextView cinemaAddress;
    public TextView cinemaDistance;
    public View cinemaFeatureContainer;
    /**
     * Five fixed feature slots, looked up in the constructor; onBind does not fill them.
     */
    public TextView[] cinemaFeatures;
    public IconfontTextView cinemaFavouriteIcon;
    public IconfontTextView cinemaSetFavIcon;
    public LinearLayout cinemaLayout;

    public CinemaItemViewHolder(View itemView) {
        super(itemView);
        warningTipsView = (WarningTipsView) itemView.findViewById(R.id.warning_tips);
        cinemaName = (TextView) itemView.findViewById(R.id.cinema_name);
        cinemaAddress = (TextView) itemView.findViewById(R.id.cinema_address);
        cinemaDistance = (TextView) itemView.findViewById(R.id.cinema_distance);
        cinemaFeatureContainer = itemView.findViewById(R.id.cinema_features);
        cinemaFavouriteIcon = (IconfontTextView) itemView.findViewById(R.id.cinema_favourite_icon);
        cinemaLayout = (LinearLayout) itemView.findViewById(R.id.cinema_list_layout);

        cinemaFeatures = new TextView[] {
                (TextView) itemView.findViewById(R.id.cinema_feature1),
                (TextView) itemView.findViewById(R.id.cinema_feature2),
                (TextView) itemView.findViewById(R.id.cinema_feature3),
                (TextView) itemView.findViewById(R.id.cinema_feature4),
                (TextView) itemView.findViewById(R.id.cinema_feature5)
        };
    }

    public void onBind(final TheatreMo theatre, final ListItem.ItemEventListener listener) {
        String distance = "";
        cinemaAddress.setText(theatre.address);
        // The theatre name is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        cinemaName.setText(Html.fromHtml(theatre.name));
        // The raw distance divided by 1000 is displayed with a km suffix.
        double dist = theatre.distance / 1000.0;
        // Zero or negative distances leave the string empty, which hides the distance view below.
        if (dist > 0) {
            if (dist > 100) {
                distance = "> 100km";
            } else if (dist < 0.1f) {
                distance = "< 0.1km";
            } else {
                // Two decimals are shown. Example: a raw value of 2500 gives 2.5, shown as
                // "2.50km". A value of 150000 gives 150, which takes the "> 100km" branch instead.
                distance = String.format("%1$.2f", dist) + "km";
            }
        }
        if (TextUtils.isEmpty(distance)) {
            cinemaDistance.setVisibility(View.GONE);
        } else {
            cinemaDistance.setVisibility(View.VISIBLE);
            cinemaDistance.setText(distance);
        }
        // A filled or outline icon-font glyph is chosen from the theatre's favorite flag.
        cinemaFavouriteIcon.setText(theatre.favorite ? R.string.iconf_favorite_fill : R.string.iconf_favorite);
        // A fresh listener on each bind captures this theatre, so a recycled holder never reports
        // the previous one.
        itemView.setOnClickListener(new CinemaItemClickListener(this, listener, theatre));
        // The warning shows only for a non-empty notice title; tapping it reports event 16 through
        // WarningClickListener.
        if (!TextUtils.isEmpty(theatre.getNoticeTitle())) {
            warningTipsView.setVisibility(View.VISIBLE);
            warningTipsView.setWarning(theatre.getNoticeTitle(), new WarningClickListener(this, listener, theatre));
        } else {
            warningTipsView.setVisibility(View.GONE);
        }
    }
}
