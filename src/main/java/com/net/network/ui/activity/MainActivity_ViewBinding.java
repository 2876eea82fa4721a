/*
 * Binds MainActivity's five tab views as plain Views, with no type cast, and loads the app_exit
 * string from the source view's resources into the activity. unbind clears the five tab fields
 * once and throws if called again.
 */
package com.net.network.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.network.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mTab1 = Utils.findRequiredView(source, R.id.main_tab1, "field 'mTab1'");
        target.mTab2 = Utils.findRequiredView(source, R.id.main_tab2, "field 'mTab2'");
        target.mTab3 = Utils.findRequiredView(source, R.id.main_tab3, "field 'mTab3'");
        target.mTab4 = Utils.findRequiredView(source, R.id.main_tab4, "field 'mTab4'");
        target.mTab5 = Utils.findRequiredView(source, R.id.main_tab5, "field 'mTab5'");
        Context context = source.getContext();
        // app_exit is not reset in unbind, so the string stays on the activity after unbinding.
        target.app_exit = context.getResources().getString(R.string.app_exit);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTab1 = null;
        target.mTab2 = null;
        target.mTab3 = null;
        target.mTab4 = null;
        target.mTab5 = null;
    }
}
