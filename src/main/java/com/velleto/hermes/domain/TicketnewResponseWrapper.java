/*
 * Envelope with a code, a message, a request id and a TicketNewResponse body.
 */
package com.velleto.hermes.domain;

import java.io.Serializable;

public class TicketnewResponseWrapper<T> implements Serializable{
	public int code;
	public String message;
	public String requestId;
	public TicketNewResponse<T> body;
}
