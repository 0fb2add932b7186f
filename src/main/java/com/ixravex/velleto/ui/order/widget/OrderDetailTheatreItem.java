/*
 * Shows a theatre's name and address and keeps its id in a field on this view. bindData writes
 * both texts and stores the id on each call.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.cinemaxuae.R;

public class OrderDetailTheatreItem extends RelativeLayout {

    Context context;

    private View theatreItemView;
    private TextView nameText;
    private TextView addressText;
    private String theatreId;

    public OrderDetailTheatreItem(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailTheatreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailTheatreItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflating with this as the parent attaches the layout directly, so the item view and the two
     * texts are looked up from this view's own children.
     */
    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_theatre, this);
        theatreItemView = view.findViewById(R.id.order_detail_theatre_item);
        nameText = (TextView) view.findViewById(R.id.order_detail_theatre_name);
        addressText= (TextView) view.findViewById(R.id.order_detail_theatre_address);
    }

    /**
     * A null name or address clears that text. The id is overwritten on every bind.
     */
    public void bindData(String name, String address,String id) {
        nameText.setText(name);
        addressText.setText(address);
        this.theatreId = id;
    }
}
