/*
 * Base for HTTP transports. A subclass is built with a request, which it keeps, and it must run
 * requests, decide whether a response succeeded, and support cancel.
 */
package com.velleto.hermes.domain;

public abstract class HermesHttpClient {

 
    protected HermesRequest hermesRequest;

    public HermesHttpClient(HermesRequest hermesRequest) {
        this.hermesRequest = hermesRequest;
    }

    public abstract void cancel();

    public abstract HermesResponse doHttpRequest(HermesRequest hermesRequest);

    public abstract boolean isSuccess(HermesResponse response);

}
