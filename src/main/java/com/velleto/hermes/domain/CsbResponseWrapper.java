/*
 * Outer envelope carrying a code, a message, a request id and a typed CsbResponse body.
 */
package com.velleto.hermes.domain;

import java.io.Serializable;

public class CsbResponseWrapper<T> implements Serializable {

	public int code;
	public String message;
	public String requestId;
	public CsbResponse<T> body;

}
