/*
 * Feedback reply: the shared TicketNewResponse fields plus a data string.
 */
package com.ixravex.velleto.biz.feedback;

import com.velleto.hermes.domain.TicketNewResponse;

/**
 * Description: response data
 */
public class FeedBackResponse extends TicketNewResponse {
    public String data;
}
