/*
 * List row for one Discount in the offer list. Binding shows the promo name and text only for
 * discounts whose coupon code is not unique, and hides the row's main layout otherwise. The apply
 * button reports event 22 to the item's listener, with the discount as both payload arguments.
 */
package com.ixravex.velleto.ui.order.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.order.Discount;
import com.ixravex.cinemaxuae.R;

public class OfferListItem extends ListItem<OfferListItem.ViewHolder, Discount> implements View.OnClickListener {
    public OfferListItem(Discount data, ItemEventListener listener) {
        super(data, listener);
    }


    @Override
    public void onBindViewHolder(ViewHolder u) {
        bindData(u);
    }

    public void bindData(ViewHolder viewHolder) {
        // Unique-code discounts collapse llmain to GONE; lineView is made visible only in the
        // non-unique branch.
        if (!data.isCouponcodeUnique) {
            viewHolder.llmain.setVisibility(View.VISIBLE);
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.promocode.setText(data.discountName);
            viewHolder.promodesc.setText(data.discountText);
        } else {
            viewHolder.llmain.setVisibility(View.GONE);
        }

        // Set again on every bind, so the button always reports this item's current data.
        viewHolder.btnapply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the apply button is handled; other view ids fall through and do nothing.
            case R.id.btn_apply: {
                if (listener != null) {
                    listener.onEvent(22, data, data);
                }
            }
            break;
        }

    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, ignoring convertView, and it is not attached to
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_list, parent, false);
        return view;
    }


    public static class ViewHolder extends ItemViewHolder {
        public TextView promocode;
        public TextView promodesc;
        public TextView btnapply;
        View lineView;
        private LinearLayout llmain;

        public ViewHolder(View itemView) {
            super(itemView);
            promocode = (TextView) itemView.findViewById(R.id.tv_promo_code);
            promodesc = (TextView) itemView.findViewById(R.id.tv_promo_desc);
            btnapply = (TextView) itemView.findViewById(R.id.btn_apply);
            llmain = (LinearLayout) itemView.findViewById(R.id.ll_main);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }
}
