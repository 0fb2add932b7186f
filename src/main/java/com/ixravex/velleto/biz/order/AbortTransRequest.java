/*
 * Describes aborting a transaction: a non-GET call to /tnapi/abort at version 2 that needs a
 * login, carrying the status, transaction, user and venue fields.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class AbortTransRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "/tnapi/abort";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    public String Status;
    public String TransId;
    public String UserName;
    public String VenueId;
}
