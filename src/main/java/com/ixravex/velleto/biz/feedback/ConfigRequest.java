/*
 * Describes the version-check call: a GET to the /master/config path at API version 2 that can be
 * sent without a login.
 */
package com.ixravex.velleto.biz.feedback;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: config request
 */
public class ConfigRequest extends RealRequest {
    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public String getAPI() {
        return "/master/config";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "2";
    }
}
