/*
 * Checker that returns false for every failure, so none is marked dealt with; it keeps its owning
 * LoginGuard.
 */
package com.velleto.user.core.auth;

class RejectingChecker implements Checker {
    final LoginGuard owner;

    RejectingChecker(LoginGuard owner) {
        this.owner = owner;
    }

    @Override
    public boolean check(int errorCode, String errorMsg) {
        return false;
    }
}
