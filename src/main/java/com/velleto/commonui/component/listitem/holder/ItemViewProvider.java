/*
 * Contract for an item that creates or reuses its row view and fills a holder of type T.
 */
package com.velleto.commonui.component.listitem.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider<T extends RecyclerView.ViewHolder> {

    void onBindViewHolder(T holder);

    View getView(View reuse, ViewGroup parent);
}
