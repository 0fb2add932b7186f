/*
 * Lists the food and drink lines of an order under a header giving the total item count.
 * bindProducts hides the whole view for a null or empty list. Otherwise it appends one row per
 * product to the details container and adds up the quantities for the header.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.model.order.ProductMo;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;

public class OrderDetailFoodsItem extends LinearLayout {

    /**
     * Holds the header title and the suffix appended to the count. Its single constant is the only
     * one this class uses.
     */
    public enum SummaryType {
        FOOD_SUMMARY("Food & Beverage", " Item(s)");
        public String name;
        public String tag;

        SummaryType(String name, String tag) {
            this.name = name;
            this.tag = tag;
        }
    }

    Context context;

    private LinearLayout detailsContainer;
    private TextView titleText;
    private TextView countText;

    public OrderDetailFoodsItem(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailFoodsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailFoodsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_foods, this);

        titleText = (TextView) view.findViewById(R.id.order_summary_title);
        countText = (TextView) view.findViewById(R.id.order_summary_count);
        detailsContainer = (LinearLayout) view.findViewById(R.id.order_summary_details_container);
    }

    public void bindProducts(ArrayList<ProductMo> productList) {

        // An empty or null list hides this view and returns before the header is written, so the
        // header keeps whatever it showed before.
        if (CollectionUtil.isEmpty(productList)) {
            setVisibility(View.GONE);
            return;
        }

        int totalCount = 0;
        detailsContainer.setVisibility(View.VISIBLE);
        // Rows are added to whatever the container already holds, while the header count comes
        // only from the current list.
        for (int i = 0; i < productList.size(); i++) {
            final OrderDetailItemView itemView = new OrderDetailItemView(context);
            ProductMo productMo = productList.get(i);
            // Example: quantities 2 and 3 give rows "x2" and "x3" and a header of "5 Item(s)".
            String countString = "x" + productMo.quantity;
            totalCount += productMo.quantity;
            itemView.setTexts(productMo.name,  countString);
            detailsContainer.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        titleText.setText(SummaryType.FOOD_SUMMARY.name);
        countText.setText(totalCount + SummaryType.FOOD_SUMMARY.tag);
    }

}
