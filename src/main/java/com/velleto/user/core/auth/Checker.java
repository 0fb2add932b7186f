package com.velleto.user.core.auth;

/**
 * Implementations decide per errorCode whether to consume a failure.
 */
public interface Checker {
    /**
     * @return true if failure is dealt with, or false if not dealt with.
     * */
    boolean check(int errorCode, String errorMsg);
}
