/*
 * setViewPager builds one text tab per page of the ViewPager's adapter. A tap on a tab sets the
 * pager's page, and a page-change listener calls select. select recolours the tabs, stores the
 * index that dispatchDraw uses for a 2 dp underline, and scrolls the chosen tab to the centre. All
 * tabs sit in one horizontal strip inside this scroller.
 */
package com.net.network.widget.smarttablelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签，选中的标签变色并画下划线，点击标签切到该页。
 */
public class SmartTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFF2682FF;
    private static final int NORMAL_COLOR = 0xFF323232;

    private final LinearLayout strip;
    private final Paint paint = new Paint();
    private final float density;
    /**
     * The index of the underlined tab, read on every draw.
     */
    private int selected = 0;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // With fill-viewport and weight 1 on each tab, a few tabs share the whole width evenly.
        // When the tabs need more room, the strip stays wider and scrolls.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        paint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(final ViewPager viewPager) {
        strip.removeAllViews();
        // The pager must already have an adapter. Tabs are built once from its count, so a later
        // change to the adapter needs another call.
        PagerAdapter adapter = viewPager.getAdapter();
        int pad = (int) (16 * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Matches the page that is already showing when the tabs are built.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // getChildAt returns null for an out-of-range position, and then no scroll is posted.
        final View tab = strip.getChildAt(position);
        if (tab != null) {
            // 把选中的标签滚到中间
            post(new Runnable() {
                @Override
                public void run() {
                    // Example: a tab at left 500 with width 120 in a 720 px bar scrolls to 500 −
                    // 300 = 200, which puts the tab centre at 360. smoothScrollTo clamps negative
                    // results for the first tabs to 0.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        // Redraws so that dispatchDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = strip.getChildAt(selected);
        if (tab != null) {
            // The underline covers the tab's full width and the bottom 2 dp. It is drawn in
            // content coordinates, so it scrolls along with the tabs.
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), paint);
        }
    }
}
