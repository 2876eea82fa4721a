/*
 * Binds four views of CommWebActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * in the given root and fails if a view is missing or has the wrong type. unbind nulls the fields,
 * and it can do so only once.
 */
package com.net.network.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.network.R;

public class CommWebActivity_ViewBinding implements Unbinder {
    private CommWebActivity target;

    @UiThread
    public CommWebActivity_ViewBinding(CommWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommWebActivity_ViewBinding(CommWebActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommWebActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound at
        // most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.title = null;
        target.mWebView = null;
        target.progressBar = null;
    }
}
