/*
 * List item that hosts a FilterView. getView creates the FilterView, ViewHolder casts the item
 * view back to it, and binding copies the stored listener and the key and value lists from
 * DataHolder into the view. updateFilterData replaces the lists in the data and, if a view holder
 * is attached, pushes them to the view at once.
 */
package com.velleto.commonui.widget.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;

import java.io.Serializable;
import java.util.List;

public class FilterItem extends ListItem {

    private FilterView.FilterViewListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast assumes the holder was built as FilterItem.ViewHolder around a FilterView.
        bindFilterView((ViewHolder) holder);
    }

    public FilterItem(DataHolder holder) {
        super(holder);
    }

    public void setListener(FilterView.FilterViewListener listener) {
        this.listener = listener;
    }

    public void updateFilterData(List<String> keyList, List<List<String>> valueList) {
        ((DataHolder) data).keyList = keyList;
        ((DataHolder) data).valueList = valueList;
        // Before any bind the holder is null; the new lists are then only stored and reach the
        // view on the next bind.
        if (viewHolder != null) {
            ((ViewHolder) viewHolder).filterView.setData(keyList, valueList);
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // convertView is ignored; every call creates a fresh FilterView.
        return new FilterView(parent.getContext());
    }

    public void bindFilterView(final ViewHolder holder) {
        holder.filterView.setListener(listener);
        holder.filterView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.filterView.setData(((DataHolder) data).keyList, ((DataHolder) data).valueList);
        // Color 0 is fully transparent and replaces the background drawable that FilterView sets
        // on itself.
        holder.filterView.setBackgroundColor(0);
    }

    public static class DataHolder implements Serializable {
        /**
         * Lists are held by reference; FilterView.setData makes its own copies when they are
         * applied.
         */
        public List<String> keyList;
        public List<List<String>> valueList;

        public DataHolder(List<String> keyList, List<List<String>> valueList) {
            this.keyList = keyList;
            this.valueList = valueList;
        }
    }

    public static class ViewHolder extends ItemViewHolder {
        public FilterView filterView;

        public ViewHolder(View itemView) {
            super(itemView);
            filterView = (FilterView) itemView;
        }
    }
}
