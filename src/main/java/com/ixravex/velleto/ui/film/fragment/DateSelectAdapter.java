/*
 * List adapter that, for the date select item's view type, hands back the view holder that item
 * already has and otherwise creates one the usual ListItemAdapter way.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.ixravex.velleto.ui.cinema.item.DateSelectItem;

public class DateSelectAdapter extends ListItemAdapter {


    public DateSelectAdapter(Context context) {
        super(context);
    }

    // Reuses the view holder already held by the date select item instead of inflating a new one
    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        try {
            // A view type here is the item class's index in itemTypes.
            if (viewType == itemTypes.indexOf(DateSelectItem.class))
            {
                DateSelectItem dateSelectItem = (DateSelectItem) getItemByViewType(viewType);
                // A missing item or holder falls through to normal creation.
                if (dateSelectItem!=null && dateSelectItem.getViewHolder()!=null)
                    return dateSelectItem.getViewHolder();
            }
        } catch (Exception e) {

        }
        // Also reached when the lookup above throws, since the exception is caught and ignored.
        return super.createItemViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routed through createItemViewHolder so the reuse rule above applies when the
        // RecyclerView asks for a holder.
        return createItemViewHolder(parent, viewType);
    }
}
