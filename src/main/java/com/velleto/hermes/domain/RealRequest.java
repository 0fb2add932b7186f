/*
 * Endpoint description: the API path, the API version, GET or not, and whether login is required.
 */
package com.velleto.hermes.domain;

import java.io.Serializable;

public abstract class RealRequest implements Serializable{
	public abstract String getApiVersion();
	public abstract  String getAPI();
	public abstract boolean isGet();
	public abstract boolean needLogin();
	
}
