/*
 * Response type extending TicketNewResponse whose public data field holds a VerificationModel.
 */
package com.velleto.user.business.response;

import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.user.model.VerificationModel;

public class VerificationResponse extends TicketNewResponse {
	public VerificationModel data;
}
