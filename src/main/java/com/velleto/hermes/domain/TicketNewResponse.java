/*
 * Generic body with status, error code and text, exception, exit flag, TransResponse and typed
 * data.
 */
package com.velleto.hermes.domain;

import java.io.Serializable;

public class TicketNewResponse<T> implements Serializable{
	public String status;
	public int errorcode;
	public String error;
	public boolean canexitview;
	public String exception;
	public int TransResponse;
	public T data;
}
