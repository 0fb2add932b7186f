/*
 * Shows one row of an order's details as a title and a tag, by inflating a fixed layout into this
 * RelativeLayout and exposing setTexts to fill both labels.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.cinemaxuae.R;

public class OrderDetailItemView extends RelativeLayout{
    private Context context;

    private TextView titleText;
    private TextView tagText;

    public OrderDetailItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Passing this as root attaches the inflated layout to this view, so the two labels are
        // found among its own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_order_detail,this);
        titleText = (TextView)contentView.findViewById(R.id.order_detail_title);
        tagText = (TextView)contentView.findViewById(R.id.order_detail_tag);
    }

    public void setTexts(String title, String tag){
        titleText.setText(title);
        tagText.setText(tag);
    }
}
