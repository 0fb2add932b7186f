/*
 * Single-method hook that is handed a response to process.
 */
package com.velleto.hermes.domain;

public interface HermesInterceptor {
	void process(HermesResponse response);
}
