// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: Translate moves the header/footer in with the
// content, Scale stretches it over the uncovered gap.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has FixedBehind, which this one lacks.
 */
public enum SpinnerStyle {
    Translate, Scale
}
