/*
 * Response type extending TicketNewResponse whose public data field holds a LoginModel.
 */
package com.velleto.user.business.response;

import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.user.model.LoginModel;

/**
 * Login 成功后的返回
 */
public class LoginResponse extends TicketNewResponse {
	public LoginModel data;
}
