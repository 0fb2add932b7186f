/*
 * Holds the reply to updateBookingDetail. Gson fills pgUrl from the JSON key Pg_url, and @Expose
 * matters only when Gson excludes fields without it.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.TicketNewResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateBookingDetailResponse extends TicketNewResponse{
    public boolean Status;
    public String tradeId;
    public String Session;
    @Expose
    @SerializedName("Pg_url")
    public String pgUrl;
}
