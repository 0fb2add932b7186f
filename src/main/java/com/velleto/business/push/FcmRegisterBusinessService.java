/*
 * Sends a device push token to the server. The token is wrapped in an FcmRegisterRequest, which is
 * packed into a HermesRequest together with the response class and the caller's listener. That
 * request is passed to BaseRequester's asynchronous call, so the result arrives through the
 * listener.
 */
package com.velleto.business.push;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.OnHermesResponseListener;

/**
 * FCM 推送注册 业务
 *
 */
public class FcmRegisterBusinessService extends BaseRequester {

    /**
     * Request type tag carried in the HermesRequest; this class sends only this one type.
     */
    private static final int REGISTER_DEVICE = 0;

    public void fcmRegisterDevice(String deviceToken, OnHermesResponseListener responseListener) {
        FcmRegisterRequest request = new FcmRegisterRequest();
        request.firebaseToken = deviceToken;

        HermesRequest hermesRequestWrapper = new HermesRequest();
        hermesRequestWrapper.requestType = REGISTER_DEVICE;
        hermesRequestWrapper.realRequest = request;
        hermesRequestWrapper.responseClz = FcmRegisterResponse.class;
        hermesRequestWrapper.listener = responseListener;

        asyncRequest(hermesRequestWrapper);
    }

}
