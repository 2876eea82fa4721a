// Stand-in for SmartRefreshLayout 1.x's RefreshLayout as the footer creator sees it (obfuscated
// setters kept): r = enable load-more, w = load more on reaching the end while scrolling,
// z = load more by dragging up even when the content does not fill the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout r(boolean enabled);

    RefreshLayout w(boolean enabled);

    RefreshLayout z(boolean enabled);
}
