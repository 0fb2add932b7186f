/*
 * Sends two asynchronous calls: feedback submission and the version check. Each method wraps a
 * specific request object in a HermesRequest, together with the class to parse the reply into and
 * the caller's listener. It then hands the request to asyncRequest inherited from BaseRequester,
 * so results reach the caller only through the listener.
 */
package com.ixravex.velleto.biz.feedback;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.OnHermesResponseListener;

/**
 * Description: 提交反馈与检查版本
 */
public class FeedBackBusinessService extends BaseRequester{
    private static final int FEED_BACK = 0;

    public void feedback(String content, OnHermesResponseListener listener) {
        FeedBackRequest realRequest = new FeedBackRequest();
        // The content is passed on as given, with no null or empty check here.
        realRequest.content = content;

        HermesRequest request = new HermesRequest();
        request.requestType = FEED_BACK;
        request.realRequest = realRequest;
        request.responseClz = FeedBackResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * 检查版本
     * @param listener
     */
    public void checkVersion( OnHermesResponseListener listener) {
        ConfigRequest realRequest = new ConfigRequest();
        HermesRequest request = new HermesRequest();
        request.requestType = FEED_BACK;
        request.realRequest = realRequest;
        request.responseClz = ConfigResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }
}
