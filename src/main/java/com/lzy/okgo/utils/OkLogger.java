/*
 * Static on/off switch and default tag for Android logging. Each level method that takes only a
 * message passes the current default tag to its two-argument form. That form writes through
 * android.util.Log only while logging is enabled. The state is global and shared by every caller.
 */
package com.lzy.okgo.utils;

import android.util.Log;

// Log辅助类
public class OkLogger {

    private static boolean isLogEnable = true;  //全局默认是否启用日志
    private static String tag = "OkGo";     //全局默认的日志TAG

    public static void debug( boolean isDebug ) {
        debug( tag , isDebug );
    }

    /**
     * Sets the default tag and the switch together; the one-argument debug passes the current tag
     * back in, so only the switch changes.
     */
    public static void debug(String tag, boolean isDebug) {
        OkLogger.tag = tag;
        OkLogger.isLogEnable = isDebug;
    }

    public static void v(String msg) {
        v(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isLogEnable) Log.v(tag, msg);
    }

    public static void d(String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isLogEnable) Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnable) Log.i(tag, msg);
    }

    public static void w(String msg) {
        w(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isLogEnable) Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isLogEnable) Log.e(tag, msg);
    }


    public static void printStackTrace( Throwable throwable ) {
        if (isLogEnable && throwable != null) throwable.printStackTrace();
    }

}
