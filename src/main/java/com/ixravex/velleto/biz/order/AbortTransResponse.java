/*
 * Abort reply: the TicketNewResponse fields plus a package-private data string.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.TicketNewResponse;

public class AbortTransResponse extends TicketNewResponse {
    String data;
}
