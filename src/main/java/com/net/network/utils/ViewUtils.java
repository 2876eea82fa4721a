package com.net.network.utils;

import android.view.View;

/**
 * Visibility shortcuts: hide uses GONE, so a hidden view also gives up its space in the layout,
 * and show sets VISIBLE again.
 */
public class ViewUtils {

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideAll(View[] views) {
        for (View view : views) hide(view);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
