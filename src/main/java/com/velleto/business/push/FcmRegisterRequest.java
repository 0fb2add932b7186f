/*
 * Describes the token registration call for the requester: a non-GET call to a fixed API name,
 * version 2, sent without login, with firebaseToken as its single field.
 */
package com.velleto.business.push;

import com.velleto.hermes.domain.RealRequest;

/**
 * FCM 推送注册 请求
 */
public class FcmRegisterRequest extends RealRequest {
	public String firebaseToken;

	@Override
	public String getAPI() {
		return "ticketnew.app.system.firebaseToken";
	}

	@Override
	public boolean needLogin() {
		return false;
	}

	@Override
	public boolean isGet() {
		return false;
	}

	@Override
	public String getApiVersion() {
		return "2";
	}
}
