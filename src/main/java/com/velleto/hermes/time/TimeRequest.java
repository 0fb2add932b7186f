/*
 * Endpoint for the server-time lookup: a GET on /master/servertime at API version 2, with no login
 * required, sent by TimeSyncer.
 */
package com.velleto.hermes.time;

import com.velleto.hermes.domain.RealRequest;

public class TimeRequest extends RealRequest {

	@Override
	public String getAPI() {
		return "/master/servertime";
	}

	@Override
	public boolean isGet() {
		return true;
	}

	@Override
	public boolean needLogin() {
		return false;
	}

	@Override
	public String getApiVersion() {
		return "2";
	}

	 
}
