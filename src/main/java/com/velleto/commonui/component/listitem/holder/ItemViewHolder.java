/*
 * A RecyclerView holder that remembers the item last bound to it. It caches child view lookups by
 * id, so a reused row searches its view tree only once for each id it finds.
 */
package com.velleto.commonui.component.listitem.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class ItemViewHolder<ITEM extends BaseItem> extends RecyclerView.ViewHolder {

    protected ITEM bindItem;
    private SparseArray<View> viewHolderSparseArr;
    protected int dataHash = -1;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bindItem(ITEM item) {
        this.bindItem = item;
    }

    public ITEM getBindItem() {
        return bindItem;
    }

    public <V extends View> V findViewById(int id) {
        if (viewHolderSparseArr == null) {
            viewHolderSparseArr = new SparseArray<>(4);
        }
        // A missing view comes back null each time and is searched again; the cast to V is
        // unchecked, so a wrong type fails at the caller.
        View v = viewHolderSparseArr.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            viewHolderSparseArr.put(id, v);
        }
        return (V) v;
    }
}
