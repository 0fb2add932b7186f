/*
 * Response type extending TicketNewResponse with a ChangePwdModel held in its public data field.
 */
package com.velleto.user.business.response;

import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.user.model.ChangePwdModel;

public class ChangePwdResponse extends TicketNewResponse {
	public ChangePwdModel data;
}
