// Stand-in for SmartRefreshLayout 1.x's refresh + load-more listener (obfuscated name kept):
// a = load more, b = refresh.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

public interface e {
    void a(h refreshLayout);

    void b(h refreshLayout);
}
