/*
 * Holds the reply to the seat reselection confirmation. The static nested Data carries a numeric
 * StatusCode and a StatusMsg text.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.TicketNewResponse;

import java.io.Serializable;

public class OrderConfirmPendingReSelectTransResponse extends TicketNewResponse {
    public OrderConfirmPendingReSelectTransResponse.Data data;

    public static class Data implements Serializable {
        public int StatusCode;
    public String StatusMsg;
}
}
