/*
 * Shows an error hint and an optional button as a list row, both filled from a Content object held
 * as the item's data. getView inflates the row layout, the view holder looks up the hint text and
 * the button, and onBindViewHolder casts the holder and passes it to bindContent, which hides
 * whichever part has empty text.
 */
package com.velleto.commonui.component.listitem.item;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velleto.commonui.R;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;

public class ExceptionItem extends ListItem {

    protected ExceptionItem() {
        super(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindContent((ViewHolder) holder);
    }

    public void bindContent(final ViewHolder holder) {
        // Data must be a Content; null data or another type fails here. An empty or null title
        // hides the hint with GONE, so it takes no space.
        if (!TextUtils.isEmpty(((Content) data).title)) {
            holder.hintTv.setText(((Content) data).title);
            holder.hintTv.setVisibility(View.VISIBLE);
        } else {
            holder.hintTv.setVisibility(View.GONE);
        }

        // The same listener goes on the whole row and on the button, so a tap on either runs it; a
        // null listener leaves the row with no click handler.
        holder.itemView.setOnClickListener(((Content) data).clickListener);

        if (!TextUtils.isEmpty(((Content) data).buttonText)) {
            holder.btn.setText(((Content) data).buttonText);
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setOnClickListener(((Content) data).clickListener);
        } else {
            holder.btn.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.exception_item,
                parent, false);
    }

    public static class Content {
        public String title;
        public String buttonText;
        public View.OnClickListener clickListener;
    }

    public static class ViewHolder extends ItemViewHolder {
        public TextView hintTv;
        public Button btn;

        public ViewHolder(View itemView) {
            super(itemView);

            hintTv = itemView.findViewById(R.id.hint_tv);
            btn = itemView.findViewById(R.id.btn);
        }
    }
}
