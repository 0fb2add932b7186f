/*
 * Static wrappers over android.util.Log at debug, info, warn and error levels. String.valueOf
 * turns a null message into the text "null", and logThrowable also logs the stack trace at error
 * level.
 */
package com.velleto.util;

import android.util.Log;

/**
 * android.util.Log that accepts null messages.
 */
public class Logger {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logThrowable(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
