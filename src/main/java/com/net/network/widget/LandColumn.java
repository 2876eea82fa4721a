/*
 * A horizontal bar whose filled length is value/max of the width inside the padding, drawn from
 * the left edge in the paint's colour. setColor and setValue store their state and invalidate the
 * view, and onDraw reads both on every draw.
 */
package com.net.network.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向柱条：从左起填满宽度的 value/max。
 */
public class LandColumn extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;
    private float max;

    public LandColumn(Context context) {
        this(context, null);
    }

    public LandColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 未设置颜色时（如标准值柱条）为浅灰
        paint.setColor(Color.LTGRAY);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setValue(float value, float max) {
        this.value = value;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With an inner width of 200, value 30 and max 120, the bar ends 200 × 30 / 120 = 50
        // pixels to the right of the left padding.
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width * value / max,
                getHeight() - getPaddingBottom(), paint);
    }
}
