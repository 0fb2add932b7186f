/*
 * Describes feedback submission: a non-GET call to the ticketnew.app.account.feedback method at
 * version 1.0.0, carrying the text in content, with no login required.
 */
package com.ixravex.velleto.biz.feedback;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: 反馈
 */
public class FeedBackRequest extends RealRequest {

    public String content;

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public String getAPI() {
        return "ticketnew.app.account.feedback";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
