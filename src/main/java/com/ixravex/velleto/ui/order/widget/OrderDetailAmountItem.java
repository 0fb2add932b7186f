/*
 * Shows an order's paid amount, confirmation number and transaction time from the values passed to
 * bindData. The amount is the plain price when no final amount is given. Otherwise it is price
 * minus discount plus ticket tax, added in BigDecimal. A cached offer flag decides whether taps on
 * the amount row reach the caller's listener.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.velleto.util.CacheStore;
import com.velleto.util.DateUtil;
import com.ixravex.cinemaxuae.R;

public class OrderDetailAmountItem extends RelativeLayout {

    Context context;
    private TextView amountText;
    private TextView confirmationNoText;
    private TextView timeText;
    private View amountItemView;

    public OrderDetailAmountItem(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailAmountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailAmountItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_amount, this);
        amountItemView = view.findViewById(R.id.order_detail_amount_item);
        amountText = (TextView) view.findViewById(R.id.order_detail_amount);
        confirmationNoText = (TextView) view.findViewById(R.id.order_detail_confirmation_no);
        timeText = (TextView) view.findViewById(R.id.order_detail_time);
    }

    /**
     * The finalAmount string only chooses the branch; its value is never shown. In the second
     * branch, discount must be non-null and ticketTax must parse as a double. Example: price 45.0,
     * discount 5.0 and ticketTax "2.25" give 40.0 + 2.25 = 42.25, shown after the amount label.
     */
    public void bindData(Double price, String confirmationNo, long time, Double discount, String finalAmount,String ticketTax,OnClickListener onClickListener) {
        // The flag is read on every bind. When it is false no listener is set here, so any
        // listener set by an earlier bind stays attached.
        boolean isOffer = CacheStore.getInstance().getBoolean("KEY_IS_OFFER", false);
        if(TextUtils.isEmpty(finalAmount)){
            amountText.setText(getResources().getString(R.string.amount)+price);
        }else{
            // discounted ticket price plus tax
            BigDecimal amount = new BigDecimal(String.valueOf(price.doubleValue())).subtract(new BigDecimal(String.valueOf(discount.doubleValue())));
            // The sum is done in decimal and converted back to Double for display, so
            // non-binary fractions show without extra digits.
            BigDecimal ticket_tax = new BigDecimal(String.valueOf(Double.parseDouble(ticketTax)));
            Double finalamount = amount.add(ticket_tax).doubleValue();
            amountText.setText(getResources().getString(R.string.amount)+finalamount);
        }

        confirmationNoText.setText(context.getString(R.string.order_detail_confirm_no, confirmationNo));
        // Uses the same 12-hour time, weekday, day and month pattern as the event row, applied to
        // the long time value.
        timeText.setText(context.getString(R.string.order_detail_trans_time,
                DateUtil.getDateFormat("hh:mm aa, E, dd LLL").format(time)));

        if(isOffer) {
            amountItemView.setOnClickListener(onClickListener);
        }
    }
}
