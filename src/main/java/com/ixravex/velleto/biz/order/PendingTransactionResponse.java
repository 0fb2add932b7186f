/*
 * Holds the reply to the pending-transaction query. data carries the PendingStatus flag along with
 * the TransId and PendingMsg texts.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.TicketNewResponse;

import java.io.Serializable;

public class PendingTransactionResponse extends TicketNewResponse {
    public ResponseData data;

    public class ResponseData implements Serializable{
        public boolean PendingStatus;
        public String TransId;
        public String PendingMsg;
    }
}
