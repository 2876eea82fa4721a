/*
 * Colours the activity's status bar with the colorPrimaryDark resource. Window.setStatusBarColor
 * exists only from API 21, so the version check leaves older devices unchanged.
 */
package com.net.network.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.net.network.R;

/**
 * <b>Description: </b>状态栏着色<br/>
 */
public class StatusBarUtils {

    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }
}
