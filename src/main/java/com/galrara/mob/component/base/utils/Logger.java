/*
 * Debug-only logging helpers around android.util.Log: every method returns at once unless
 * LXMobConfig.IS_DEBUG is true. The long-named methods info, debug, error and verbose first log
 * the caller's file and line, found by walking the current stack, and then the message at the
 * matching priority. The short ones i, d, e and v log just the message, under a given tag or under
 * the shared TAG.
 */
package com.galrara.mob.component.base.utils;

import android.util.Log;

import com.galrara.mob.component.base.cons.LXMobConfig;

/**
 * 打印日志
 * 通过 {@link LXMobConfig#IS_DEBUG}控制是否打印日志
 */
public class Logger {

    /**
     * Default tag for the one-argument methods and for the caller-location lines.
     */
    private static final String TAG = "LX_MOB";

    /**
     * 工具类，不允许实例化
     */
    private Logger() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("u cannot be instantiate me");
    }

    public static void info(String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }

        // Must be called directly from a public Logger method, so that the first frame after the
        // Logger frames is the user's call site.
        StackTraceElement caller = getTargetStackTraceElement();

        // Logged as a separate line before the message, e.g. "(MainActivity.java:57)".
        String infoMsg = "(" + caller.getFileName() + ":"
                + caller.getLineNumber() + ")";

        Log.i(TAG, infoMsg);
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }

        StackTraceElement caller = getTargetStackTraceElement();

        String infoMsg = "(" + caller.getFileName() + ":"
                + caller.getLineNumber() + ")";

        Log.d(TAG, infoMsg);
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }

        StackTraceElement caller = getTargetStackTraceElement();

        String infoMsg = "(" + caller.getFileName() + ":"
                + caller.getLineNumber() + ")";

        Log.e(TAG, infoMsg);
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }
        Log.e(TAG, msg);
    }

    public static void verbose(String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }

        StackTraceElement caller = getTargetStackTraceElement();

        String infoMsg = "(" + caller.getFileName() + ":"
                + caller.getLineNumber() + ")";

        Log.v(TAG, infoMsg);
        Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void v(String msg) {
        if (!LXMobConfig.IS_DEBUG) {
            return;
        }
        Log.v(TAG, msg);
    }

    /**
     * Return the StackTraceElement of the original Logger method call
     *
     * @return the first StackTraceElement outside of the Logger class
     */
    private static StackTraceElement getTargetStackTraceElement() {
        StackTraceElement targetStackTrace = null;
        boolean shouldTrace = false;
        // The array can begin with frames of the stack-walking machinery, then this method and the
        // public Logger method, then the caller.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            boolean isLogMethod = stackTraceElement.getClassName().equals(Logger.class.getName());
            if (shouldTrace && !isLogMethod) {
                targetStackTrace = stackTraceElement;
                break;
            }
            // shouldTrace is true only when the previous frame belongs to Logger, so the first
            // non-Logger frame after a run of Logger frames is returned; if there is none, the
            // result stays null.
            shouldTrace = isLogMethod;
        }
        return targetStackTrace;
    }

}
