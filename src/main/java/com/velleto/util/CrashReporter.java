package com.velleto.util;

/**
 * Reports caught exceptions; there is no crash service, so they are logged.
 */
public class CrashReporter {

    public static void reportException(Throwable t) {
        Logger.logThrowable("CrashReporter", t);
    }
}
