package com.net.network.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.net.network.R;
import com.net.network.utils.CommonUtils;

/**
 * Fills two copies of one sine table scrolled at different speeds: a coloured back wave and a
 * white front wave.
 */
public class DoubleWaveView extends View {
    //画笔
    private Paint backPaint;
    private Paint frontPaint;
    private int waveColor = 0x881E90FF;
    private int amplitude = 0;           // 振幅
    private int speed1Dp = 0;      // 速度
    private int speed2Dp = 0;      // 速度
    private int speed1Px = 0;      // 速度
    private int speed2Px = 0;      // 速度

    private int waveTop = 0;       // 波峰
    private int baseline = 0;      // 基线

    private DrawFilter drawFilter;
    //控件宽高
    private int waveWidth = 0;
    private int waveHeight = 0;

    private int offset1 = 0;
    private int offset2 = 0;
    //角速度
    private float angularFrequency = 0;

    private float[] waveHeights;

    private boolean animating = true;
    /** Set from the start of refreshTask until it posts its redraw. */
    private volatile boolean refreshPending;
    /**
     * Sleeps 20 ms off the UI thread and then posts a redraw, so frames come at most about every
     * 20 ms; while animating, onDraw starts a new one once the last one has posted its redraw.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(20);
                refreshPending = false;
                postInvalidate();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public DoubleWaveView(Context context) {
        this(context, null);
    }

    public DoubleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DoubleWaveView, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Only attributes present in the layout are visited, so the fallback values here apply
            // only if a present attribute has no value; an absent one leaves its field at 0, and a
            // speed of 0 keeps that wave still.
            if (attr == R.styleable.DoubleWaveView_waveAmplitude) {
                // 振幅
                amplitude = a.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
                                        .getDisplayMetrics()));
            } else if (attr == R.styleable.DoubleWaveView_waveTint) {
                waveColor = a.getColor(attr, 0x881E90FF);
            } else if (attr == R.styleable.DoubleWaveView_waveSpeed1) {
                speed1Dp = a.getInteger(attr, 7);
            } else if (attr == R.styleable.DoubleWaveView_waveSpeed2) {
                speed2Dp = a.getInteger(attr, 5);
            } else if (attr == R.styleable.DoubleWaveView_waveTop) {
                waveTop = a.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
                                        .getDisplayMetrics()));

            }
        }
        a.recycle();
        // Speeds are converted from dp to pixels once, so each frame moves a fixed pixel count.
        speed1Px = CommonUtils.dp2px(context, speed1Dp);
        speed2Px = CommonUtils.dp2px(context, speed2Dp);
        backPaint = new Paint();
        frontPaint = new Paint();
        //开启抗锯齿
        backPaint.setAntiAlias(true);
        frontPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);
        frontPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(waveColor);
        frontPaint.setColor(Color.WHITE);
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        frontPaint.setXfermode(mode);
        backPaint.setXfermode(mode);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置抗锯齿过滤
        canvas.setDrawFilter(drawFilter);
        // back and front count how far the scroll has wrapped past the table's end; with width 100
        // and offset 30, column 70 reads index 0 again, which equals (offset + i) mod width.
        int back = 0, front = 0;
        //循环画出整个画面的宽
        for (int i = 0; i < waveWidth; i++) {
            // 计算敷在底部晕开的波浪
            if (offset1 + i < waveWidth) {
                // Each column is a vertical line from the wave height down to the bottom, which
                // fills the area under the wave.
                canvas.drawLine(i, waveHeight - waveHeights[offset1 + i] - waveTop, i, waveHeight, backPaint);
            } else {
                //当位置移到终点之后，从前向后覆盖颜色
                canvas.drawLine(i, waveHeight - waveHeights[back] - waveTop, i, waveHeight, backPaint);
                back++;
            }
            // 计算敷在顶部实颜色的波浪
            if (offset2 + i < waveWidth) {
                canvas.drawLine(i, waveHeight - waveHeights[offset2 + i] - waveTop, i, waveHeight, frontPaint);
            } else {
                canvas.drawLine(i, waveHeight - waveTop - waveHeights[front], i, waveHeight, frontPaint);
                front++;
            }
        }
        // Offsets advance one step per frame and wrap round at the end of the table, so the
        // indexes stay within waveWidth.
        offset1 += speed1Px;
        offset2 += speed2Px;
        if (offset1 >= waveWidth) {
            offset1 -= waveWidth;
        }
        if (offset2 >  waveWidth) {
            offset2 -= waveWidth;
        }
        // The next frame is scheduled only while animating and none is pending, so other redraws
        // start no second loop; setAnim(true) restarts the loop through postInvalidate.
        if (animating && !refreshPending) {
            refreshPending = true;
            new Thread(refreshTask).start();
        }

    }

    public void setAnim(Boolean animate) {
        // Acts only when the state changes; a null value throws on unboxing.
        if (!animating == animate) {
            animating = animate;
            postInvalidate();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        waveWidth = w;
        waveHeight = h;
        // The table holds exactly one sine period across the width; at width 360, i = 90 gives the
        // full amplitude. baseline is 0 here, so values range from -amplitude to +amplitude.
        waveHeights = new float[waveWidth];
        //角速度 = 2PI/周期
        angularFrequency = (float) (Math.PI * 2f / waveWidth);
        for (int i = 0; i < waveWidth; i++) {
            //Y = Asin(wx+b)+h
            waveHeights[i] = (float) (amplitude * Math.sin(angularFrequency * i) + baseline);
        }
    }
}
