// Stand-in for SmartRefreshLayout 1.x's refresh-layout interface as the listener receives it
// (obfuscated name kept): g = finish refresh, h = finish load-more, m = no more data.
package com.scwang.smartrefresh.layout.a;

public interface h {
    h g(int delayed);

    h h(int delayed);

    h m(boolean noMoreData);
}
