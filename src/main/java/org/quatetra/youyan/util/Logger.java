/*
 * Thin wrappers over android.util.Log, each gated by one DEBUG switch. DEBUG is a compile-time
 * false constant, so every method returns without logging and the compiler drops the Log calls.
 * Setting it to true turns all of them on at once.
 */
package org.quatetra.youyan.util;

import android.util.Log;

public class Logger {

    /**
     * Being static final lets the compiler evaluate each if at compile time.
     */
    private static final boolean DEBUG = false;

    public static void verbose(String tag, String msg) {
        if (DEBUG)
            Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg, Throwable throwable){
        if(DEBUG)
            Log.v(tag, msg, throwable);
    }

    public static void debug(String tag, String msg){
        if(DEBUG)
            Log.d(tag, msg);
    }

    public static void info(String tag, String msg){
        if(DEBUG)
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg){
        if(DEBUG)
            Log.w(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable throwable){
        if(DEBUG)
            Log.d(tag, msg, throwable);
    }

    public static void error(String tag, String msg){
        if(DEBUG)
            Log.e(tag, msg);
    }

    public static void info(String tag, String msg, Throwable throwable){
        if(DEBUG)
            Log.i(tag, msg, throwable);
    }

    public static void wtf(String tag, String msg){
        if(DEBUG)
            Log.wtf(tag, msg);
    }
}
