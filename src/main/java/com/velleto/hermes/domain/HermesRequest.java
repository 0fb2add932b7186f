/*
 * Describes one call: the RealRequest to send, the response class, the listener and interceptor,
 * and the HTTPS and login-UI flags.
 */
package com.velleto.hermes.domain;

import java.io.Serializable;

public class HermesRequest implements Serializable{

	public int requestType;
	public boolean needHttps = false;
	public Class responseClz;
	//是否需要自动登录UI, 默认允许
	public boolean needLoginUi = true;
	public OnHermesResponseListener listener;
	public HermesInterceptor interceptor;
	public RealRequest realRequest;
}
