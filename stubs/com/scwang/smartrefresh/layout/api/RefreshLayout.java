// Stand-in for SmartRefreshLayout 1.x's RefreshLayout, with the setters and finishers the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares only a handful of the library interface's methods; the listener setters such as
 * setOnRefreshLoadmoreListener are absent, so a listener cannot be attached through this type.
 */
public interface RefreshLayout {
    RefreshLayout setEnableLoadmore(boolean enabled);

    /** Loads more on reaching the end while scrolling. */
    RefreshLayout setEnableAutoLoadmore(boolean enabled);

    /** Loads more by dragging up even when the content does not fill the layout. */
    RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enabled);

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout setLoadmoreFinished(boolean finished);
}
