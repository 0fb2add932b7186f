/*
 * Request callbacks: a prepare step, success with the response, and failure with a code.
 */
package com.velleto.hermes.domain;

public interface OnHermesResponseListener {
    void onPrepare();

    void onSuccess(HermesResponse data);

    void onFail(int errCode, String errMsg);
}
