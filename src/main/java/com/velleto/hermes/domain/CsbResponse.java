/*
 * Serializable response body holding a success flag, a result code, a message and typed data.
 */
package com.velleto.hermes.domain;

import java.io.Serializable;

public class CsbResponse<T> implements Serializable {

	public boolean success;
	public int resultCode;
	public String resultMessage;
	public T data;

}
