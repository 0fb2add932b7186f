/*
 * Response type whose public data field carries a BindResultModel on top of TicketNewResponse.
 */
package com.velleto.user.business.response;

import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.user.model.BindResultModel;

public class BindResponse extends TicketNewResponse {
	public BindResultModel data;
}
