/*
 * Response type extending TicketNewResponse whose public data field holds a UserProfileImpl.
 */
package com.velleto.user.business.response;

import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.user.model.UserProfileImpl;

public class UserInfoResponse extends TicketNewResponse {
	public UserProfileImpl data;
}
