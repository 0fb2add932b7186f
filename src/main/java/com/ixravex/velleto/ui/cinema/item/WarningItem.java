/*
 * List item that shows a theatre's notice title as a standalone warning row. getView builds the
 * row's view in code rather than from a layout resource: a full-width, wrap-height WarningTipsView
 * with its own background, text colours and 15 dp side padding. The nested ViewHolder takes the
 * item view as that WarningTipsView. bindWarning sets the notice text and a click handler that
 * reports event 16.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.widget.common.WarningTipsView;
import com.velleto.util.ScreenUtil;
import com.ixravex.velleto.model.cinema.TheatreMo;

public class WarningItem extends ListItem {
    public WarningItem(TheatreMo data, ItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolder warningHolder = (ViewHolder) holder;
        bindWarning(warningHolder);
    }

    public void bindWarning(ViewHolder holder) {
        // The field stays null if the item view was not a WarningTipsView. In that case nothing is
        // bound.
        if (holder.warningTipsView != null) {
            holder.warningTipsView.setWarning(((TheatreMo) data).getNoticeTitle(), new WarningItemClickListener(this));
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A new view is created on every call; convertView is not reused.
        WarningTipsView view = new WarningTipsView(parent.getContext());
        view.setBackgroundColor(0xFFFFF8E1);
        view.timerView.setTextColor(0xFFFFA000);
        view.iconView.setTextColor(0xFFFFA000);
        // Horizontal padding only; top and bottom stay 0 so the view's own height rules apply.
        int padding = (int) ScreenUtil.dpToPx(15);
        view.setPadding(padding ,0, padding, 0);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static class ViewHolder extends ItemViewHolder {
        public WarningTipsView warningTipsView;
        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // A ClassCastException is caught, which leaves warningTipsView null; bindWarning
                // checks for that.
                warningTipsView = (WarningTipsView) itemView ;
            } catch (Exception e) {}
        }
    }
}
