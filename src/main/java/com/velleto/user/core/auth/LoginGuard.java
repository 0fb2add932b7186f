/*
 * Process-wide holder of the Checker that judges failures; check delegates to getChecker. The
 * constructor installs a DefaultChecker, and createChecker is called only when the field is null.
 */
package com.velleto.user.core.auth;

public class LoginGuard {
    private Checker checker;
    private LoginGuard() {
        checker = new DefaultChecker();
    }

    public static LoginGuard getInstance() {
        return Holder.INSTANCE;
    }

    public Checker getChecker() {
        if (checker == null) {
            checker = createChecker();
        }

        return checker;
    }

    public Checker createChecker() {
        return new RejectingChecker(this);
    }

    public boolean check(int errorCode, String msg) {
        return getChecker().check(errorCode, msg);
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance loads this class.
     */
    private static class Holder {
        public static LoginGuard INSTANCE = new LoginGuard();
    }
}
