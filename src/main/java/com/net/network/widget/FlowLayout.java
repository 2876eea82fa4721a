/*
 * Lays out children from left to right, wrapping to a new row when the next child, with its
 * margins, would pass the width inside the padding. onMeasure runs this wrapping to size the
 * layout as its widest row and the sum of its row heights, unless a spec is EXACTLY. onLayout
 * repeats the wrapping against the actual width, fills rows and rowHeights, and then places each
 * row's children one after another, moving down by each row's height. The layout-params overrides
 * ensure every child carries MarginLayoutParams, which both passes cast to.
 */
package com.net.network.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ViewGroup，实现流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Built again by each onLayout: one list of views per row, with rowHeights holding the
     * matching heights at the same indexes.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    /**
     * The row being filled during onLayout; once a row is stored in rows, it is replaced by a new
     * list.
     */
    private List<View> currentRow = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Wrap rule, for example: with 300 px available and three children 120 px wide, the third one
     * wraps, giving rows of 240 and 120. The width is then 240 and the height is the sum of the
     * two rows' tallest heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //当前行宽度
        int lineWidth = 0;
        //当前行高度
        int lineHeight = 0;
        //总高度
        int height = 0;
        //总宽度
        int width = 0;
        //进行区分，分别统计每一行的宽度和高度
        int viewCount = getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View child = getChildAt(i);
            // GONE children take no room.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //测量每一个子view
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Every child carries MarginLayoutParams: children inflated from XML get them from
            // generateLayoutParams below, children added in code from the overrides after it.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //得到子view的实际宽高+margin
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Margins count towards both the wrap test and the row height.
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //当前行宽度加上子view宽度超出可用宽度时换行
            if (lineWidth + childWidth > sizeWidth - getPaddingRight() - getPaddingLeft()) {
                //记录最大宽度
                width = Math.max(width, lineWidth);
                // The wrapping child opens the new row. If the first child is already too wide, an
                // empty row of height 0 is closed first, which adds nothing.
                lineWidth = childWidth;
                //多一行累计高度
                height += lineHeight;
                lineHeight = childHeight;
            } else {//按一行计算
                //Sum up each width
                lineWidth += childWidth;
                //取这一行最高的一个
                lineHeight = Math.max(lineHeight, childHeight);

            }
        }
        // The last row is closed here; with no children, only padding is measured.
        width = Math.max(lineWidth, width);
        // The last row is closed here, as in onLayout.
        height += lineHeight;
        //如果测量模式是EXACTLY，表示设置了精确值，直接使用；否则根据子view累计的宽高计算
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());

    }

    /**
     * The rows are split again against getWidth(), so they follow the size that was finally given,
     * not the measure spec.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        // currentRow still points to the last row list of the previous pass; rows was cleared just
        // before, so emptying this list and reusing it as the first row touches nothing else.
        currentRow.clear();
        int viewCount = getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Same test as in onMeasure, with the margins added here rather than folded into
            // childWidth.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                lineWidth = 0;
                rowHeights.add(lineHeight);
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;

                // Closing a row stores its height and its list under the same index.
                rows.add(currentRow);
                currentRow = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);


            currentRow.add(child);
        }
        // The open row is always stored, so rows holds at least one list, which may be empty.
        rowHeights.add(lineHeight);
        rows.add(currentRow);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = rows.size();
        for (int i = 0; i < count; i++) {
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                // GONE children are left out of the rows above already.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child is placed inside its margins; the next child starts after this
                // child's width plus both margins.
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                int childRight = childLeft + child.getMeasuredWidth();
                int childBottom = childTop + child.getMeasuredHeight();

                child.layout(childLeft, childTop, childRight, childBottom);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each new row starts again at the left padding, one row height lower.
            left = getPaddingLeft();
            top += lineHeight;
        }

    }

    /**
     * Gives children inflated from XML MarginLayoutParams, so that their margin attributes are
     * read.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Turns other params passed in code into MarginLayoutParams; checkLayoutParams below sends any
     * non-margin params here.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
