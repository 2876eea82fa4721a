package com.lzy.okgo.f;

import android.util.Log;

// Log辅助类
public class d {

    private static boolean a_4 = true;  //全局默认是否启用日志
    private static String b = "OkGo";     //全局默认的日志TAG

    public static void a( boolean isDebug ) {
        a( b , isDebug );
    }

    public static void a(String tag, boolean isDebug) {
        d.b = tag;
        d.a_4 = isDebug;
    }

    public static void a(String msg) {
        a(b, msg);
    }

    public static void a(String tag, String msg) {
        if (a_4) Log.v(tag, msg);
    }

    public static void b(String msg) {
        b(b, msg);
    }

    public static void b(String tag, String msg) {
        if (a_4) Log.d(tag, msg);
    }

    public static void c(String msg) {
        c(b, msg);
    }

    public static void c(String tag, String msg) {
        if (a_4) Log.i(tag, msg);
    }

    public static void d(String msg) {
        d(b, msg);
    }

    public static void d(String tag, String msg) {
        if (a_4) Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(b, msg);
    }

    public static void e(String tag, String msg) {
        if (a_4) Log.e(tag, msg);
    }


    public static void a( Throwable throwable ) {
        if (a_4 && throwable != null) throwable.printStackTrace();
    }

}
