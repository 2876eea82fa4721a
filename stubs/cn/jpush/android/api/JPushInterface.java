// Stand-in for the JPush push service (cn.jpush.android.api), which is not rebuilt: it keeps the
// settings and the alias on the phone and answers setAlias at once, on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JPushInterface {

    private static final String PREFS = "jpush";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("init", true).apply();
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("latest_number", maxNum).apply();
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        // Every call answers with code 0, which means success, and never reaches the push service.
        // JPush itself reports a failed alias through a non-zero code.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.gotResult(0, alias, null);
            }
        });
    }
}
