/*
 * Response type extending TicketNewResponse whose public data field holds a CheckAccountExistModel
 * result.
 */
package com.velleto.user.business.response;

import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.user.model.CheckAccountExistModel;

public class CheckAccountExistResponse extends TicketNewResponse {
	public CheckAccountExistModel data;
}
