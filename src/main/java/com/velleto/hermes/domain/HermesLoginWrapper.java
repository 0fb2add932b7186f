/*
 * Login contract: start login or token2Session, read the login state and session, and handle error
 * codes.
 */
package com.velleto.hermes.domain;

public interface HermesLoginWrapper {
	public void login(HermesLoginListener listener);
	public void token2Session(HermesRequest mRequest,HermesLoginListener listener);
	public boolean isLogin();
	public String getSession();
	public void handleError(int errCode);
}
