/*
 * Response type extending TicketNewResponse whose public data field holds a RegisterModel.
 */
package com.velleto.user.business.response;

import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.user.model.RegisterModel;

public class RegisterResponse extends TicketNewResponse {
	public RegisterModel data;
}
