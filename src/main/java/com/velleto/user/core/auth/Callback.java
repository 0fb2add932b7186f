/*
 * Result sink for the API methods: success delivers data, failure delivers a code and message.
 */
package com.velleto.user.core.auth;

public interface Callback<T> {

    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
