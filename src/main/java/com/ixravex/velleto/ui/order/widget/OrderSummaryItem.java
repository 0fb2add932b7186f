/*
 * Reuses the expandable summary card as a fixed summary that never collapses, with two ways to
 * fill it. initViews adds margins to the title row and hides the arrow, and onClick is empty, so
 * taps on the title do nothing. bindProductSummary fills the details with one row per product plus
 * an optional tax row and shows the food total. bindTicketSummary shows the ticket price, either
 * alone or with a discount and final amount.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.util.CollectionUtil;
import com.velleto.util.ScreenUtil;
import com.ixravex.velleto.model.order.ProductMo;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;

public class OrderSummaryItem extends OrderExpandableSummaryItem {

    public OrderSummaryItem(Context context) {
        super(context);
    }

    public OrderSummaryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderSummaryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        expandIndicatorText.setVisibility(View.GONE);

        // LayoutParams here resolves to RelativeLayout.LayoutParams through the inherited class,
        // so the cast needs the title container's parent to be a RelativeLayout. The dp values are
        // converted so the margins scale with screen density.
        LayoutParams lp = (LayoutParams)titleContainer.getLayoutParams();
        lp.setMargins((int)ScreenUtil.dpToPx(20), (int)ScreenUtil.dpToPx(10), (int)ScreenUtil.dpToPx(20), 0);
        titleContainer.setLayoutParams(lp);


    }

    public void bindProductSummary(ArrayList<ProductMo> productList, int foodAmount, int taxAmount) {

        // The container is made visible before the empty check. An empty or null list then hides
        // the whole card instead.
        detailsContainer.setVisibility(View.VISIBLE);
        if (CollectionUtil.isEmpty(productList)) {
            setVisibility(View.GONE);
            return;
        }

        int totalCount = 0;
        for (int i = 0; i < productList.size(); i++) {
            final OrderDetailItemView itemView = new OrderDetailItemView(context);
            ProductMo productMo = productList.get(i);
            int count = productMo.quantity;
            // Each row shows the formatted unit price. "x" and the quantity are appended with no
            // space, and only when the quantity is above one, so a quantity of 1 shows the price
            // alone.
            String countString = "R " + CollectionUtil.formatCents(productMo.price);
            if (count > 1) {
                countString += "x" + count;
            }
            totalCount += productMo.quantity;
            itemView.setTexts(productMo.name, countString);
            detailsContainer.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The tax row is always created but is added only when taxAmount is positive, so a zero
        // tax shows no row.
        OrderDetailItemView itemView = new OrderDetailItemView(context);
        if (taxAmount > 0) {
            itemView.setTexts(context.getString(R.string.food_tax_charge), context.getString(R.string.rs, CollectionUtil.formatCents(taxAmount)));
            detailsContainer.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The header reuses the parent's food constant. Its count is the sum of the quantities,
        // not the number of rows.
        titleText.setText(OrderExpandableSummaryItem.SummaryType.FOOD_SUMMARY.name);
        countText.setText(totalCount + OrderExpandableSummaryItem.SummaryType.FOOD_SUMMARY.tag);
        grandTotalText.setText(context.getString(R.string.rs, CollectionUtil.formatCents(foodAmount)));
        hiddenPriceTitleText.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        expandIndicatorText.setVisibility(View.GONE);

        super.bottomLineView.setVisibility(View.GONE);
    }

    /**
     * The discount branch runs whenever isPromotion is anything other than exactly one space,
     * including an empty string. Example: price 50.0 and discount 10.0 show a discount of 10.0 and
     * a final amount of 40.0.
     */
    public void bindTicketSummary(Double price, Double amout_discount, String isPromotion, int count) {
        if(isPromotion.equals(" ")) {
            discountTitleContainer.setVisibility(View.GONE);
            finalTitleContainer.setVisibility(View.GONE);
            // There is no space before "tickets", so a count of 3 shows "3tickets".
            countText.setText(count +"tickets");
            super.grandTotalText.setText(getResources().getString(R.string.amount)+price);
        }else{
            discountTitleContainer.setVisibility(View.VISIBLE);
            finalTitleContainer.setVisibility(View.VISIBLE);
            countText.setText(count +"tickets");
            super.grandTotalText.setText(getResources().getString(R.string.amount)+price);
            discountAmountText.setText(getResources().getString(R.string.amount)+amout_discount);
            finalAmountText.setText(getResources().getString(R.string.amount)+String.valueOf(price-amout_discount));
        }
    }


    /**
     * Left empty so that taps on the title container, which is wired to this view, never toggle
     * the details.
     */
    @Override
    public void onClick(View view) {

    }
}
