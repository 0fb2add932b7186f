/*
 * A collapsible summary card for order totals. It has a title row with a count and a grand total,
 * and a details container that opens and closes when the title row is tapped. initViews makes the
 * card listen to its own title container. onClick toggles the details, the bottom line and the
 * arrow icon together, unless expansion is disabled, in which case it hides all three. bindSummary
 * fills the ticket header, the grand total and the booking-fee line. The child views are public
 * and initViews can be overridden, so a subclass can restyle and reuse them.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.cinemaxuae.R;

public class OrderExpandableSummaryItem extends RelativeLayout implements View.OnClickListener{

    Context context;

    /**
     * Each constant pairs a header title with the suffix appended to a count. Donation and
     * promotion have an empty suffix.
     */
    public enum SummaryType {
        TICKET_SUMMARY("Tickets", " Ticket(s)"),
        FOOD_SUMMARY("Food & Beverage", " Item(s)"),
        DONATION_SUMMARY("Donation", ""),
        PROMOTION_SUMMARY("Promotion Code", "");
        public String name;
        public String tag;

        SummaryType(String name, String tag) {
            this.name = name;
            this.tag = tag;
        }
    }

    public TextView expandIndicatorText;
    public LinearLayout detailsContainer;
    public LinearLayout titleContainer;
    public LinearLayout discountTitleContainer;
    public LinearLayout finalTitleContainer;
    public TextView titleText;

    public TextView discountAmountText;
    public TextView finalAmountText;
    public View bottomLineView;
    public TextView hiddenPriceTitleText;
    public View lineView;


    public TextView countText;
    /**
     * Decides which branch onClick takes: false toggles the details, true forces them hidden. It
     * starts false.
     */
    private boolean expandDisabled;

   public  TextView grandTotalText;

    Double discountAmount;
    Double ticketAmount;

    Float totalAmount;

    public OrderExpandableSummaryItem(Context context) {
        super(context);
        initViews(context);
    }

    public OrderExpandableSummaryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderExpandableSummaryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Constructors call this public method. An override in a subclass therefore runs before that
     * subclass's own field initialisers, and it must call super first to get the views.
     */
    public void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_summary, this);
        titleText = (TextView) view.findViewById(R.id.order_summary_title);
        countText = (TextView) view.findViewById(R.id.order_summary_count);
        grandTotalText = (TextView) view.findViewById(R.id.order_summary_grand);
        discountAmountText = (TextView) view.findViewById(R.id.order_summary_discount_amount);
        finalAmountText = (TextView) view.findViewById(R.id.order_summary_final_amount);
        expandIndicatorText = (TextView) view.findViewById(R.id.order_summary_expand_indicate);
        titleContainer = (LinearLayout) view.findViewById(R.id.order_summary_title_container);
        discountTitleContainer= (LinearLayout) view.findViewById(R.id.order_summary_discount_title_container);
        finalTitleContainer = (LinearLayout) view.findViewById(R.id.order_summary_title_final_container);
        detailsContainer = (LinearLayout) view.findViewById(R.id.order_summary_details_container);
        hiddenPriceTitleText=(TextView) view.findViewById(R.id.hidden_price_title);
        bottomLineView = view.findViewById(R.id.bottom_line);
        lineView = view.findViewById(R.id.line);

        // Only the title container is wired, so a tap elsewhere on the card does not toggle
        // anything.
        titleContainer.setOnClickListener(this);
    }

    public void bindSummary(int count, Double amount,String bookingFee,Double discountamount,boolean isPromotion , String amount_final) {
         ticketAmount = amount;
         expandDisabled = expandDisabled;
         discountAmount = discountamount;

        titleText.setText(SummaryType.TICKET_SUMMARY.name);
        countText.setText(count + SummaryType.TICKET_SUMMARY.tag);


        // Both values go through float parsing, so bookingFee must be a numeric string and amount
        // must be non-null. Example: fee "3.5" and amount 40.0 give 43.5.
        totalAmount = Float.parseFloat(bookingFee)+Float.parseFloat(String.valueOf(ticketAmount));

        // With a promotion, the grand total shows amount_final as given. Without one, it shows the
        // ticket amount. The booking fee appears only on its own line below.
        if(isPromotion) {
            grandTotalText.setText(getResources().getString(R.string.amount) + amount_final);
        }else{
            grandTotalText.setText(getResources().getString(R.string.amount) + ticketAmount);
        }
        hiddenPriceTitleText.setVisibility(View.VISIBLE);
        hiddenPriceTitleText.setText("Booking Fee  "+bookingFee);


    }
    /**
     * Toggles based on the details container's current visibility, and switches the arrow icon to
     * match.
     */
    @Override
    public void onClick(View view) {


        if(!expandDisabled) {
            if (detailsContainer.getVisibility() == View.VISIBLE) {
                detailsContainer.setVisibility(View.GONE);
                bottomLineView.setVisibility(View.GONE);
                expandIndicatorText.setText(context.getString(R.string.iconf_down_arrow));
            } else {
                detailsContainer.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.VISIBLE);
                expandIndicatorText.setText(context.getString(R.string.iconf_up_arrow));
            }
        }else{
            // With expansion disabled, any tap collapses the details and hides the arrow. The
            // enabled branch never sets the arrow visible again, so it stays hidden.
            detailsContainer.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.GONE);
            expandIndicatorText.setVisibility(View.GONE);
        }
    }
}
