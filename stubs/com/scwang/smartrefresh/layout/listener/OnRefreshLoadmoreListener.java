// Stand-in for SmartRefreshLayout 1.x's refresh + load-more listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Declares both callbacks itself instead of extending OnRefreshListener and OnLoadmoreListener as
 * the library's interface does.
 */
public interface OnRefreshLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);

    void onRefresh(RefreshLayout refreshLayout);
}
