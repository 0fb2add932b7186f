/*
 * Shows a fixed logo layout as a list row that carries no item data; binding does nothing, so the
 * row shows only what the layout itself holds.
 */
package com.velleto.commonui.component.listitem.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.commonui.R;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;

public class AliLogoItem extends ListItem {

    @Override
    public int getLayoutId() {
        return R.layout.ali_logo_item;
    }

    protected AliLogoItem() {
        super(null);
    }

    /**
     * Left empty because the row has no per-item data to apply.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
    }

    public static class ViewHolder extends ItemViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
