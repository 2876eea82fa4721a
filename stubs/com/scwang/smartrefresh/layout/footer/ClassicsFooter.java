// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: the load-more state text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A single centered TextView, so only the wording changes with the state; the library's footer
 * also shows an arrow and a progress image. The text is chosen from the new state alone. Every
 * state other than Loading and ReleaseToLoad, Refreshing included, gives the pull-up prompt. After
 * setLoadmoreFinished(true), state changes leave the finished text in place.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private boolean finished;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (finished) return;
        setText(newState == RefreshState.Loading ? "正在加载..."
                : newState == RefreshState.ReleaseToLoad ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        this.finished = finished;
        setText(finished ? "全部加载完成" : "上拉加载更多");
        return true;
    }
}
