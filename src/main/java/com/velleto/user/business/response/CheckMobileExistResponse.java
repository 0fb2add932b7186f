/*
 * Response type extending TicketNewResponse whose public data field holds a CheckMobileExistModel
 * result.
 */
package com.velleto.user.business.response;

import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.user.model.CheckMobileExistModel;

public class CheckMobileExistResponse extends TicketNewResponse {
	public CheckMobileExistModel data;
}
