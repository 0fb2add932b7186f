/*
 * Holds one order's details as parsed from JSON, with the ticket, food, donation and promotion
 * parts kept as nested objects. Fields with @SerializedName map to capitalised keys; the rest are
 * read under their own field names. The getters turn the status string into an order state and
 * read each nested part's amount, tax or count. They return 0 when that part is absent, so callers
 * can add the parts up without null checks.
 */
package com.ixravex.velleto.model.order;

import android.text.TextUtils;

import com.velleto.commonui.component.analysis.google.Constants;
import com.velleto.user.model.UserProfileImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.DonationMo;
import com.ixravex.velleto.model.common.LockSeatMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.common.Seatingareamo;
import com.ixravex.velleto.model.common.TicketMo;
import com.ixravex.velleto.model.film.FilmMo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailMo implements Serializable {
    @SerializedName("Amount")
    @Expose
    public Double amount;
    @SerializedName("DiscountAmount")
    @Expose
    public Double discountAmount;

    public OrderProductMo fb;//送餐商品信息
    @SerializedName("Ticket")
    @Expose
    public TicketMo ticket;
    public DonationMo donation;//捐赠信息

    public PromotionMo promotion;//促销信息
    @SerializedName("Cinema")
    @Expose
    public TheatreMo cinema;
    @SerializedName("MovieInfo")
    @Expose
    public FilmMo movie;
    @SerializedName("Schedule")
    @Expose
    public ScheduleMo schedule;

    @SerializedName("SeatingAreas")
    @Expose
    public List<Seatingareamo> seatingAreas;
    @SerializedName("SeatLock")
    @Expose
    public LockSeatMo seatLock;

    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("DiscountCode")
    @Expose
    public String discountCode;

    @SerializedName("User")
    @Expose
    public UserProfileImpl user;

    /**
     * Read from the TransId key, not from a key named after the field.
     */
    @SerializedName("TransId")
    public String tradeId;

    public String bookInfo;
    public String orderInfo;
    public String confirmCode;
    public String extTradeId;
    public String extLockId;
    public String pgUrl;
    public long createTime;


    /**
     * Compares status with the enum constant names exactly and case-sensitively: "Upcoming" gives
     * Upcoming, while "upcoming", null or any other text falls through to Failed.
     */
    public Constants.OrderState getOrderState() {
        if (TextUtils.equals(status, Constants.OrderState.Pending.name())) {
            return Constants.OrderState.Pending;
        } else if (TextUtils.equals(status, Constants.OrderState.Upcoming.name())) {
            return Constants.OrderState.Upcoming;
        } else if (TextUtils.equals(status, Constants.OrderState.Past.name())) {
            return Constants.OrderState.Past;
        } else if (TextUtils.equals(status, Constants.OrderState.Refunded.name())) {
            return Constants.OrderState.Refunded;
        }
        return Constants.OrderState.Failed;
    }

    /**
     * Each amount getter returns 0 when its part is missing, so an order with no ticket part gives
     * getTicketAmount() == 0 and adds nothing to a sum.
     */
    public int getTicketAmount() {
        return (ticket != null) ? ticket.amount : 0;
    }

    public int getDonationAmount() {
        return (donation != null) ? donation.amount : 0;
    }

    public int getPromotionAmount() {
        return promotion != null ? promotion.amount : 0;
    }

    public int getFoodAmount() {
        return (fb != null) ? fb.amount : 0;
    }

    public int getFoodTaxCharge() {
        return (fb != null) ? fb.taxCharge : 0;
    }

    public int getFoodCount() {
        return (fb != null) ? fb.quantity : 0;
    }

    /**
     * Unlike the numeric getters, this returns null, not an empty list, when there is no food part
     * or the part has no items, so callers must check before iterating.
     */
    public ArrayList<ProductMo> getFoodDetail() {
        return fb != null ? fb.items : null;
    }


}
