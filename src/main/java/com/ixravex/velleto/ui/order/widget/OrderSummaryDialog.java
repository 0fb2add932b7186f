/*
 * Builds an alert dialog that summarises an order. The constructor inflates the summary layout,
 * finds its item rows, binds the ticket and food rows and adds an OK button. show() then creates
 * and displays the dialog from that builder. Ticket figures come from the constructor arguments,
 * and food figures come from the order detail object.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ixravex.velleto.model.order.OrderDetailMo;
import com.ixravex.cinemaxuae.R;

public class OrderSummaryDialog {
    OrderDetailMo orderDetail;
    int ticketCount;
    Double ticketPrice;
    Double ticketTax;
    String seatLabel;

    OrderSummaryItem ticketItem;
    OrderSummaryItem foodItem;
    OrderSummaryItem donationItem;
    OrderSummaryItem promotionItem;

    private AlertDialog.Builder dialogBuilder;

    public OrderSummaryDialog(Context context, OrderDetailMo orderDetail, int ticketAmount, int goodsAmount,
                              Double ticketUnitPrice, Double ticketTax, String seatLabel) {
        // The order detail must be stored before bindItems runs at the end of the constructor,
        // because the food row reads it.
        this.orderDetail = orderDetail;
        this.ticketPrice = ticketUnitPrice;
        this.ticketTax = ticketTax;
        this.seatLabel = seatLabel;
        this.ticketCount = ticketAmount;

        dialogBuilder = new AlertDialog.Builder(context, R.style.Theme_CommonDialog_Alert);
        dialogBuilder.setCancelable(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_detail, null);
        ticketItem = (OrderSummaryItem)contentView.findViewById(R.id.summary_ticket_detail);
        foodItem = (OrderSummaryItem)contentView.findViewById(R.id.summary_foods_detail);
        donationItem = (OrderSummaryItem)contentView.findViewById(R.id.summary_donation_detail);
        promotionItem = (OrderSummaryItem)contentView.findViewById(R.id.summary_promotion_detail);
        bindItems(ticketAmount, goodsAmount, ticketUnitPrice, ticketTax, seatLabel);
        dialogBuilder.setView(contentView);
        // A null listener means the button only closes the dialog.
        dialogBuilder.setPositiveButton(context.getString(R.string.ok),null);

        // built but not used
        String summaryTag = "" + ticketAmount + goodsAmount;
    }

    public void show(){
        // A new dialog is created from the builder on every call, so each show opens a fresh
        // window; a touch outside it cancels it.
        AlertDialog summaryDialog = dialogBuilder.create();
        summaryDialog.setCanceledOnTouchOutside(true);
        summaryDialog.show();
    }

    protected void bindItems(int ticketAmount, int goodsAmount, Double ticketUnitPrice, Double ticketTax, String seatLabel) {
        ticketItem.bindTicketSummary(ticketUnitPrice, ticketTax, seatLabel, ticketAmount);

        foodItem.bindProductSummary(orderDetail.getFoodDetail(), orderDetail.getFoodAmount(), orderDetail.getFoodTaxCharge());
    }
}
