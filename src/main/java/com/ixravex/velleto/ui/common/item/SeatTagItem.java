/*
 * A list row with no bound data that shows a fixed seat-flag layout; binding does nothing because
 * the layout has no per-item content.
 */
package com.ixravex.velleto.ui.common.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.cinemaxuae.R;

public class SeatTagItem extends ListItem {

    /**
     * A new view is inflated on every call and convertView is not used; passing parent with
     * attachToRoot false takes layout params from the parent without adding the view to it.
     */
    @Override
    public View getView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_seat_flag,parent,false);
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * Passes null to ListItem, so this item carries no data object.
     */
    protected SeatTagItem() {
        super(null);
    }


    public static class ViewHolder extends ItemViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
