/*
 * Wraps a content view in a FrameLayout that also holds loading, network-error and empty views,
 * and keeps exactly one of the four visible. create resolves the target to a view, the constructor
 * puts the wrapper into that view's old slot in its parent, and all four show methods go through
 * one visibility loop. The three static layout ids are shared by every instance and must be set
 * before create is called.
 */
package com.net.network.widget.loadandretry;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.net.network.ui.base.BaseFragment;

/**
 * <b>Description: </b>在内容外包一层，切换加载中、网络异常、空数据和内容四种状态<br/>
 * 目标可以是 Activity（它的内容布局）、BaseFragment（它的布局）或任意有父布局的 View。
 */
public class LoadAndRetryManager {

    /**
     * These ids are read only while a manager is being built, so changing them later does not
     * affect managers that already exist.
     */
    public static int NET_ERROR_LAYOUT;
    public static int LOADING_LAYOUT;
    public static int EMPTY_LAYOUT;

    private final View contentView;
    private final View loadingView;
    private final View retryView;
    private final View emptyView;

    private LoadAndRetryManager(View content, OnRetryListener listener) {
        contentView = content;
        // The content must already have a ViewGroup parent, because the wrapper takes its index
        // and layout params.
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The view has to be removed first because a view can have only one parent.
        parent.removeView(content);
        FrameLayout wrapper = new FrameLayout(content.getContext());
        parent.addView(wrapper, index, params);
        wrapper.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(content.getContext());
        loadingView = inflater.inflate(LOADING_LAYOUT, wrapper, false);
        retryView = inflater.inflate(NET_ERROR_LAYOUT, wrapper, false);
        emptyView = inflater.inflate(EMPTY_LAYOUT, wrapper, false);
        // Added after the content, so these views are drawn above it in the FrameLayout.
        wrapper.addView(loadingView);
        wrapper.addView(retryView);
        wrapper.addView(emptyView);
        if (listener != null) listener.setRetryEvent(retryView);
        // Every manager starts with the content visible and the other three views gone.
        showContent();
    }

    public static LoadAndRetryManager create(Object target, OnRetryListener listener) {
        View content;
        if (target instanceof Activity) {
            // The first child of android.R.id.content is the root view that was passed to
            // setContentView.
            content = ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0);
        } else if (target instanceof BaseFragment) {
            content = ((BaseFragment) target).getContentView();
        } else {
            content = (View) target;
        }
        return new LoadAndRetryManager(content, listener);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showRetry() {
        show(retryView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    private void show(View shown) {
        for (View view : new View[]{contentView, loadingView, retryView, emptyView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
