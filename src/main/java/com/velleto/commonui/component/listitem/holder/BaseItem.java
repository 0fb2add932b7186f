package com.velleto.commonui.component.listitem.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a ListItemAdapter: its data, the holder it was last bound to and how its view is made.
 */
public abstract class BaseItem<T extends ItemViewHolder, D> implements ItemViewProvider<T> {

    public D data;

    /**
     * Set by the adapter before each onBindViewHolder; null until the row is first bound.
     */
    protected T viewHolder;

    public BaseItem(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    public void updateData(D data) {
        this.data = data;
    }

    public T getViewHolder() {
        return viewHolder;
    }

    /**
     * Binds the stored holder again, so a changed data shows at once.
     */
    public void refreshItem() {
        if (viewHolder != null) {
            onBindViewHolder(viewHolder);
        }
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }
}
