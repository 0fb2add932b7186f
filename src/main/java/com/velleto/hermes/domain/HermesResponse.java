/*
 * Result of a call: an error code, an error message and a serializable payload.
 */
package com.velleto.hermes.domain;

import java.io.Serializable;

public class HermesResponse implements Serializable{

	public int errCode;
	public String errMsg;
	public Serializable response;

}
