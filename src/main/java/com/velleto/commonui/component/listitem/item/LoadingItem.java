/*
 * Shows either a progress spinner or a description text as a list row. The text passed to the
 * constructor is set on bind, and the loading flag picks which of the two the row shows.
 * showProgress and showDescription work through the inherited viewHolder field, not the holder
 * passed to bindContent, so they do nothing while that field is null.
 */
package com.velleto.commonui.component.listitem.item;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velleto.commonui.R;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;

public class LoadingItem extends ListItem {

    private boolean loading = true;
    private ViewGroup.LayoutParams layoutParams;
    private View.OnClickListener clickListener;

    public LoadingItem(String descriptionText) {
        super(descriptionText);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindContent((ViewHolder) holder);
    }

    public void bindContent(final ViewHolder holder) {
        // Returns early if the inflated layout lacks any of the three views, leaving the row as it
        // was.
        if (holder.loadingDes == null || holder.progressBar == null || holder.progressbarContainer == null) {
            return;
        }
        // Empty or null text keeps whatever the label already shows, such as the layout's default
        // or text left from an earlier bind.
        if (!TextUtils.isEmpty((CharSequence) data)) {
            holder.loadingDes.setText((CharSequence) data);
        }

        if (loading) {
            showProgress();
        } else {
            showDescription();
        }
        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    protected void showDescription() {
        // Guarded because it acts on the inherited viewHolder, which may not be set yet.
        if (viewHolder == null) {
            return;
        }
        if (clickListener != null) {
            ((ViewHolder) viewHolder).itemView.setOnClickListener(clickListener);
        }
        ((ViewHolder) viewHolder).progressbarContainer.setVisibility(View.GONE);
        ((ViewHolder) viewHolder).loadingDes.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the spinner container and hides the text, and sets the row's click listener to null so
     * taps during loading do nothing.
     */
    protected void showProgress() {
        if (viewHolder == null) {
            return;
        }
        ((ViewHolder) viewHolder).itemView.setOnClickListener(null);
        ((ViewHolder) viewHolder).progressbarContainer.setVisibility(View.VISIBLE);
        ((ViewHolder) viewHolder).loadingDes.setVisibility(View.GONE);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.loading_item,
                parent, false);
    }

    public static class ViewHolder extends ItemViewHolder {

        public View progressbarContainer;
        public TextView loadingDes;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            progressbarContainer = itemView.findViewById(R.id.progressbar_container);
            loadingDes = itemView.findViewById(R.id.loading_des);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
