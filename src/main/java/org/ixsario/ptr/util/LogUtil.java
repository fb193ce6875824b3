package org.ixsario.ptr.util;

import android.util.Log;

/**
 * This class wraps Android's native Log framework to allow the
 * level of logging to be controlled dynamically. It defaults to VERBOSE logging.
 * The logging level can be changed at runtime within application code by calling
 * {@link LogUtil#setLevel(int)}.
 * <p/>
 * Also, {@link String#format(String, Object...)} will not be called unless
 * the message will be logged, so this should prevent additional performance overhead
 * from logging and formatting messages that are not logged.
 */
public class LogUtil {
    /**
     * Ordered so a message is logged when the current level is at or below its own level.
     */
    public final static int LEVEL_VERBOSE = 0;
    public final static int LEVEL_DEBUG = 1;
    public final static int LEVEL_INFO = 2;
    public final static int LEVEL_WARN = 3;
    public final static int LEVEL_ERROR = 4;
    public final static int LEVEL_ASSERT = 5;

    private static int level = LEVEL_VERBOSE;

    /**
     * Sets the debug level. When calling e.g.
     * {@link LogUtil#verbose(String, String)} if the level
     * is greater than {@link LogUtil#LEVEL_VERBOSE}, then
     * no logging will be printed.
     *
     * @param level
     */
    public static void setLevel(int level) {
        // Any value above LEVEL_ASSERT silences every method, including assertion.
        LogUtil.level = level;
    }

    public static void verbose(String tag, String msg) {
        if (level <= LEVEL_VERBOSE) {
            Log.v(tag, msg);
        }
    }

    /**
     * Passing a Throwable picks this overload over the varargs one, so msg is never formatted
     * here.
     */
    public static void verbose(String tag, String msg, Throwable t) {
        if (level <= LEVEL_VERBOSE) {
            Log.v(tag, msg, t);
        }
    }

    /**
     * Formatting happens only after the level check, so suppressed levels cost no format work.
     */
    public static void verbose(String tag, String msg, Object... args) {
        if (level <= LEVEL_VERBOSE) {
            // Without args the message passes through as is, so a literal '%' is fine; with args
            // it is a format pattern and a bad one throws from String.format.
            msg = (args.length > 0) ? String.format(msg, args) : msg;
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (level <= LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Object... args) {
        if (level <= LEVEL_DEBUG) {
            msg = (args.length > 0) ? String.format(msg, args) : msg;
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (level <= LEVEL_DEBUG) {
            Log.d(tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        if (level <= LEVEL_INFO) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Object... args) {
        if (level <= LEVEL_INFO) {
            msg = (args.length > 0) ? String.format(msg, args) : msg;
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable t) {
        if (level <= LEVEL_INFO) {
            Log.i(tag, msg, t);
        }
    }

    public static void warn(String tag, String msg) {
        if (level <= LEVEL_WARN) {
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Object... args) {
        if (level <= LEVEL_WARN) {
            msg = (args.length > 0) ? String.format(msg, args) : msg;
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (level <= LEVEL_WARN) {
            Log.w(tag, msg, t);
        }
    }

    public static void error(String tag, String msg) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Object... args) {
        if (level <= LEVEL_ERROR) {
            msg = (args.length > 0) ? String.format(msg, args) : msg;
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, msg, t);
        }
    }

    public static void assertion(String tag, String msg) {
        if (level <= LEVEL_ASSERT) {
            Log.wtf(tag, msg);
        }
    }

    public static void assertion(String tag, String msg, Object... args) {
        if (level <= LEVEL_ASSERT) {
            msg = (args.length > 0) ? String.format(msg, args) : msg;
            Log.wtf(tag, msg);
        }
    }

    public static void assertion(String tag, String msg, Throwable t) {
        if (level <= LEVEL_ASSERT) {
            Log.wtf(tag, msg, t);
        }
    }
    
}
