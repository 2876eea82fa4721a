/*
 * Draws num dots in a row, centred in the view, with the dot at index selected in a different
 * colour. The dot radius and gap are fixed in dp when the view is built, and onMeasure sizes the
 * view to fit the row. setIndicatorNum asks for a new layout and a redraw, while
 * setIndicatorSelected only asks for a redraw.
 */
package com.net.network.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一排圆点指示器，选中的圆点用主题色画。
 */
public class CustomIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int gap;
    private int num = 0;
    private int selected = 0;

    public CustomIndicatorView(Context context) {
        this(context, null);
    }

    public CustomIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 3 dp and 6 dp are rounded to pixels: at density 2, radius is 6 and gap is 12.
        radius = (int) (3 * density + 0.5f);
        gap = (int) (6 * density + 0.5f);
    }

    public void setIndicatorNum(int num) {
        this.num = num;
        // The count changes the width the view wants, so a new layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setIndicatorSelected(int selected) {
        this.selected = selected;
        // Only the colours change, so a redraw is enough; an index outside 0 to num-1 leaves every
        // dot unselected.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With num 3, radius 6 and gap 12: 3 × 12 + 2 × 12 = 60 pixels plus padding; num 0 gives
        // only the padding.
        int w = num * 2 * radius + Math.max(0, num - 1) * gap + getPaddingLeft() + getPaddingRight();
        int h = 2 * radius + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the exact size for an EXACTLY spec and caps the wanted size at an
        // AT_MOST limit.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆点整体居中
        int total = num * 2 * radius + Math.max(0, num - 1) * gap;
        // x starts at the centre of the first dot, half the leftover width in from the left: a
        // width of 100 and a total of 60 give 20 + 6 = 26.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < num; i++) {
            paint.setColor(i == selected ? 0xFF2682FF : 0xFFD0D0D0);
            canvas.drawCircle(x, y, radius, paint);
            // Moves one diameter plus one gap to the next dot's centre.
            x += 2 * radius + gap;
        }
    }
}
