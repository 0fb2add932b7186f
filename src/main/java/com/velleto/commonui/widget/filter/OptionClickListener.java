/*
 * Click handler for one popup row. It passes the row's label TextView to the popup's item
 * listener, which reads its text, and then dismisses the popup. With no listener set, a click does
 * nothing and the popup stays open.
 */
package com.velleto.commonui.widget.filter;

import android.view.View;

class OptionClickListener implements View.OnClickListener {

    final FilterPopupWindow.OptionAdapter adapter;
    final FilterPopupWindow.OptionAdapter.OptionViewHolder holder;

    OptionClickListener(FilterPopupWindow.OptionAdapter adapter, FilterPopupWindow.OptionAdapter.OptionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.outer.itemClickListener != null) {
            // The label is passed rather than the clicked row because FilterItemClickListener
            // casts its argument to TextView.
            adapter.outer.itemClickListener.onClick(holder.label);
            adapter.outer.dismiss();
        }
    }

}
