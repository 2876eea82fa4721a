/*
 * Called once by each manager's constructor with the inflated error view.
 */
package com.net.network.widget.loadandretry;

import android.view.View;

/**
 * <b>Description: </b>网络异常布局生成后回调，由页面给它的 tv_retry 设置重新加载<br/>
 */
public interface OnRetryListener {
    void setRetryEvent(View retryView);
}
