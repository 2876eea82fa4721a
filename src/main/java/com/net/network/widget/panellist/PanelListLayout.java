/*
 * setAdapter builds the frozen-header table from a PanelListAdapter. On top is a header row of
 * title, subtitle and a column-title strip that scrolls sideways. Below it is a swipe-to-refresh
 * body with the fixed two-column row list beside the adapter's content ListView, which sits in a
 * second horizontal scroller. The SyncScrollView pair copies x offsets between the two scrollers,
 * and one listener shared by both ListViews keeps their vertical positions aligned. Each call
 * rebuilds the whole layout, so all adapter data must be set first.
 */
package com.net.network.widget.panellist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 固定表头和左侧两列的表格：表头与内容一起横向滚动，左侧两列与内容一起竖向滚动。
 */
public class PanelListLayout extends LinearLayout {

    public PanelListLayout(Context context) {
        this(context, null);
    }

    public PanelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the header sits above the refreshable body.
        setOrientation(VERTICAL);
    }

    public void setAdapter(final PanelListAdapter adapter) {
        Context c = getContext();
        final ListView content = adapter.contentListView;
        int side = adapter.sideWidth, row = adapter.rowHeight;
        // After an earlier setAdapter call the content list is still inside the old frame, and it
        // must be detached before it can join the new one.
        if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
        removeAllViews();

        // 表头：标题、副标题，列标题随内容横向滚动
        LinearLayout head = new LinearLayout(c);
        // Each title cell is sideWidth wide, which lines it up with one of the two left columns
        // below.
        head.addView(adapter.cell(adapter.title, side, adapter.titleColor));
        head.addView(adapter.cell(adapter.subTitle, side, adapter.titleColor));
        LinearLayout columns = new LinearLayout(c);
        // The sum of the column widths becomes the fixed width of the content list, so the content
        // scrolls exactly as far as the header strip.
        int contentWidth = 0;
        for (int i = 0; i < adapter.columnDataList.size(); i++) {
            columns.addView(adapter.cell(adapter.columnDataList.get(i), adapter.columnWidths[i], adapter.columnColor));
            contentWidth += adapter.columnWidths[i];
        }
        SyncScrollView headScroll = new SyncScrollView(c);
        headScroll.addView(columns);
        // Zero width with weight 1 gives the header scroller all the width left after the two
        // title cells.
        head.addView(headScroll, new LayoutParams(0, row, 1));
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, row));

        // 左侧固定两列
        final ListView rowList = new ListView(c);
        rowList.setVerticalScrollBarEnabled(false);
        // This adapter reads the adapter's lists on every call, so its row count always follows
        // rowDataList.
        rowList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.rowDataList.size();
            }

            @Override
            public Object getItem(int position) {
                return adapter.rowDataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout item = (LinearLayout) convertView;
                // A recycled row keeps its two cells, and only their texts are replaced.
                if (item == null) {
                    item = new LinearLayout(parent.getContext());
                    item.addView(adapter.cell("", adapter.sideWidth, adapter.rowColor));
                    item.addView(adapter.cell("", adapter.sideWidth, adapter.rowColor));
                }
                ((TextView) item.getChildAt(0)).setText(adapter.rowDataList.get(position));
                ((TextView) item.getChildAt(1)).setText(adapter.subRowDataList.get(position));
                return item;
            }
        });

        // 内容：固定宽度的 ListView 放在横向滚动里
        SyncScrollView contentScroll = new SyncScrollView(c);
        FrameLayout frame = new FrameLayout(c);
        // A HorizontalScrollView measures its child without a width limit, so the list needs this
        // explicit width. contentWidth also makes each row exactly as wide as the header strip.
        frame.addView(content, new FrameLayout.LayoutParams(contentWidth, LayoutParams.MATCH_PARENT));
        contentScroll.addView(frame);
        // Linked both ways, so dragging either the header or the content moves the other by the
        // same x.
        headScroll.other = contentScroll;
        contentScroll.other = headScroll;

        LinearLayout body = new LinearLayout(c);
        // The width 2 × sideWidth lines up with the title and subtitle cells above it.
        body.addView(rowList, new LayoutParams(side * 2, LayoutParams.MATCH_PARENT));
        body.addView(contentScroll, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(c);
        refresh.addView(body);
        refresh.setEnabled(adapter.swipeRefreshEnabled);
        // The body LinearLayout cannot scroll by itself. Without this callback, a pull-down would
        // start a refresh at any list position instead of only when the content list is at its
        // top.
        refresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return content.canScrollVertically(-1);
            }
        });
        // Weight 1 with zero height fills all the height below the header.
        addView(refresh, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // 竖向联动：只跟随用户正在滑动的那个列表
        AbsListView.OnScrollListener sync = new AbsListView.OnScrollListener() {
            // The list that most recently left the idle state, which is the one the user dragged
            // or flung.
            private AbsListView active;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle events do not clear this, so a list stays the leader until the other list
                // starts scrolling.
                if (scrollState != SCROLL_STATE_IDLE) active = view;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                View top = view.getChildAt(0);
                // Ignoring the passive list stops the setSelectionFromTop below from echoing back
                // as its own scroll. A null top means no rows are laid out yet.
                if (view != active || top == null) return;
                (view == content ? rowList : content).setSelectionFromTop(first, top.getTop());
            }
        };
        // Both lists use the same divider, because a divider adds height between rows and
        // different dividers would let the rows drift out of line.
        content.setDivider(adapter.rowDivider);
        rowList.setDivider(adapter.rowDivider);
        content.setOnScrollListener(sync);
        rowList.setOnScrollListener(sync);
        content.setAdapter(adapter);
        // Both lists jump to initPosition so that they start aligned.
        content.setSelection(adapter.initPosition);
        rowList.setSelection(adapter.initPosition);
    }

    /** 滚动时带着另一个横向滚动条一起走 */
    static class SyncScrollView extends HorizontalScrollView {
        HorizontalScrollView other;

        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Only x is passed on, since neither scroller moves vertically.
            if (other != null) other.scrollTo(l, 0);
        }
    }
}
