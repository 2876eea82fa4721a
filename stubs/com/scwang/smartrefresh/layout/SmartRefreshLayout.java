// Stand-in for SmartRefreshLayout 1.x: wraps one content view. Dragging down at the top past the
// header height and releasing refreshes; dragging up at the end past the footer height and
// releasing, or scrolling a RecyclerView to its end, loads more (unless there is no more data).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int barHeight;
    private View content;
    private View scrollTarget;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshLoadmoreListener listener;
    private RefreshState state = RefreshState.None;
    private boolean enableLoadmore;
    private boolean manualLoadmore;
    private boolean autoLoadmore = true;
    private boolean loadmoreWhenNotFull;
    private boolean noMoreData;
    private boolean dragging;
    private boolean pullDown;
    private float downY;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        scrollTarget = findRecyclerView(content);
        if (scrollTarget == null) {
            scrollTarget = content;
        } else {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && autoLoadmore && state == RefreshState.None && canLoadmore()
                            && !recyclerView.canScrollVertically(1)) {
                        startLoadmore();
                    }
                }
            });
        }
        // With no creator set, this layout has no header at all, and the same holds for the footer
        // below. The library falls back to its own default header and footer instead.
        if (headerCreater != null) {
            header = headerCreater.createRefreshHeader(getContext(), this);
            addView(header.getView());
        }
        if (footerCreater != null) {
            footer = footerCreater.createRefreshFooter(getContext(), this);
            addView(footer.getView());
        }
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRecyclerView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sets the refresh and load-more listener; load-more is enabled unless setEnableLoadmore said otherwise. */
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        if (!manualLoadmore) enableLoadmore = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enabled) {
        manualLoadmore = true;
        enableLoadmore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enabled) {
        autoLoadmore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enabled) {
        loadmoreWhenNotFull = enabled;
        return this;
    }

    /** No more data: load-more is no longer triggered and the footer says so. */
    @Override
    public RefreshLayout setLoadmoreFinished(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) footer.setLoadmoreFinished(noMoreData);
        return this;
    }

    /** Finishes the refresh after delayed ms. */
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finishAfter(RefreshState.Refreshing, delayed);
        return this;
    }

    /** Finishes the load-more after delayed ms. */
    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        finishAfter(RefreshState.Loading, delayed);
        return this;
    }

    private void finishAfter(final RefreshState running, int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout goes straight from Refreshing or Loading back to None. Headers and
                // footers are never told whether the refresh or load succeeded. The library calls
                // their onFinish and waits the delay it returns before moving back.
                if (state == running) {
                    setOffset(0);
                    setState(RefreshState.None);
                }
            }
        }, delayed);
    }

    private boolean canLoadmore() {
        return enableLoadmore && !noMoreData && listener != null;
    }

    private void startLoadmore() {
        setOffset(-barHeight);
        setState(RefreshState.Loading);
        listener.onLoadmore(this);
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    /**
     * Each offset takes effect at once, without animation. The library animates the content back
     * to rest or to the header and footer height.
     */
    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && state == RefreshState.None) {
                    boolean up = scrollTarget.canScrollVertically(-1);
                    boolean down = scrollTarget.canScrollVertically(1);
                    if (dy > touchSlop && !up) {
                        dragging = pullDown = true;
                    } else if (dy < -touchSlop && !down && enableLoadmore && listener != null && (up || loadmoreWhenNotFull)) {
                        dragging = true;
                        pullDown = false;
                    }
                    if (dragging) {
                        downY = event.getY();
                        dy = 0;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    drag(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** The content follows the finger at half speed, up to 2.5 header/footer heights. */
    private void drag(float dy) {
        int max = barHeight * 5 / 2;
        if (pullDown) {
            setOffset((int) Math.max(0, Math.min(dy / 2, max)));
            setState(offset >= barHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setOffset((int) Math.min(0, Math.max(dy / 2, -max)));
            setState(-offset >= barHeight && !noMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setOffset(barHeight);
            setState(RefreshState.Refreshing);
            if (listener != null) listener.onRefresh(this);
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadmore();
        } else {
            setOffset(0);
            setState(RefreshState.None);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != content) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        content.layout(0, offset, w, h + offset);
        if (header != null) {
            if (header.getSpinnerStyle() == SpinnerStyle.Scale) {
                header.getView().layout(0, 0, w, Math.max(offset, 0));
            } else {
                header.getView().layout(0, offset - barHeight, w, offset);
            }
        }
        if (footer != null) {
            if (footer.getSpinnerStyle() == SpinnerStyle.Scale) {
                footer.getView().layout(0, h + Math.min(offset, 0), w, h);
            } else {
                footer.getView().layout(0, h + offset, w, h + offset + barHeight);
            }
        }
    }
}
