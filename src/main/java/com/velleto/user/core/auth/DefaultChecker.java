/*
 * Handles every failure by showing its message through ToastUtil and reporting it as dealt with.
 */
package com.velleto.user.core.auth;

import com.velleto.user.util.ToastUtil;

public class DefaultChecker implements Checker {
    @Override
    public boolean check(int errorCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
        return true;
    }
}
