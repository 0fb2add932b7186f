/*
 * Builds a plain coloured spacer row in code instead of inflating a layout, with its height taken
 * from the item data.
 */
package com.velleto.commonui.component.listitem.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.R;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;

public class CommonBlankItem extends ListItem {

    protected CommonBlankItem() {
        super(null);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A new view is created on every call; convertView is never reused.
        View blankView = new View(parent.getContext());

        // The item's data, if set, is the blank height in pixels
        int height = 30;
        if (data != null) {
            // Data must be an Integer here, or the cast throws ClassCastException; for example
            // data 48 gives a 48 px spacer, while null keeps the 30 px default.
            height = (Integer) data;
        }
        blankView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        blankView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.blank_item_background));

        return blankView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {

    }

    public static class ViewHolder extends ItemViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
