/*
 * Callbacks reporting login success, login failure and token2Session completion.
 */
package com.velleto.hermes.domain;

public interface HermesLoginListener {
	void onLoginSuccess();
	void onLoginFail();
	void onToken2SessionComplete();
}
