/*
 * Describes fetching the FB product list for a lock: a GET to ticketnew.app.fb.list at version
 * 1.0.0 with no login, keyed by lockId.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: 获取套餐列表
 */
public class FBProductRequest extends RealRequest{
    public String lockId;

    @Override
    public String getAPI() {
        return "ticketnew.app.fb.list";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }
}
