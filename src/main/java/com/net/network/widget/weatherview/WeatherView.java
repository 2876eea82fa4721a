/*
 * setList builds one WeatherItemView per day in LinesLayout and keeps the list. onMeasure gives
 * every column an equal share, so columnNumber columns fill one view width. LinesLayout then draws
 * both temperature lines over the finished columns. The scale is shared by all days: the highest
 * maximum sits at the top of each chartArea and the lowest minimum at its bottom. Appearance
 * setters only store values and then invalidate or request layout, so they work before or after
 * setList.
 */
package com.net.network.widget.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滑动的多日天气：每天一列 WeatherItemView，最高/最低温度线按整组的最高、最低温度缩放后画在各列之上。
 */
public class WeatherView extends HorizontalScrollView {
    private final LinesLayout layout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Must stay in step with the columns, because dispatchDraw indexes it by child position.
     */
    private List<WeatherItem> list = new ArrayList<>();
    private int columnNumber = 5;
    /** 1 曲线，其他为折线 */
    private int lineType;
    private int highColor = Color.parseColor("#E4AE47");
    private int lowColor = Color.parseColor("#58ABFF");
    private OnWeatherItemClickListener listener;

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView itemView, int position, WeatherItem item);
    }

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A default width of 2 dp, converted to pixels with the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        layout = new LinesLayout(context);
        addView(layout);
    }

    public void setList(List<WeatherItem> list) {
        this.list = list;
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final WeatherItemView itemView = new WeatherItemView(getContext());
            itemView.setItem(list.get(i));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current list at click time, at the position captured when the
                    // column was made.
                    if (listener != null) listener.onItemClick(itemView, position, WeatherView.this.list.get(position));
                }
            });
            // The zero width is replaced in onMeasure before each measure pass.
            layout.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        // Only the lines change, so the inner layout is redrawn without a new measure pass.
        layout.invalidate();
    }

    /** 线宽(dp) */
    public void setLineWidth(float lineWidth) {
        paint.setStrokeWidth(lineWidth * getResources().getDisplayMetrics().density);
        layout.invalidate();
    }

    /** 一屏显示的列数 */
    public void setColumnNumber(int columnNumber) {
        // Rejecting values below 1 keeps onMeasure from dividing by zero.
        if (columnNumber < 1) throw new IllegalArgumentException("columnNumber must be at least 1");
        this.columnNumber = columnNumber;
        requestLayout();
    }

    public void setLineColors(int highColor, int lowColor) {
        this.highColor = highColor;
        this.lowColor = lowColor;
        layout.invalidate();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 1080 px view with 5 columns gives 216 px per column, so 7 days take 1512 px and
        // scroll. Integer division drops remainders: 1080 / 7 gives 154.
        int columnWidth = MeasureSpec.getSize(widthMeasureSpec) / columnNumber;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The params are changed before super.onMeasure, so this same pass already uses the
            // new width.
            layout.getChildAt(i).getLayoutParams().width = columnWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** 各列的容器，子 View 画完后画两条温度线 */
    private class LinesLayout extends LinearLayout {

        LinesLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int count = getChildCount();
            // Returning here, before list.get(0) is read, means an empty list draws nothing.
            if (count == 0) return;
            // Seeded from the first day so no sentinel values are needed. Every temperature must
            // parse as a float.
            float max = Float.parseFloat(list.get(0).getTmpMax());
            float min = Float.parseFloat(list.get(0).getTmpMin());
            // The maximum is taken over the highs and the minimum over the lows, so both lines
            // share one scale.
            for (int i = 0; i < count; i++) {
                max = Math.max(max, Float.parseFloat(list.get(i).getTmpMax()));
                min = Math.min(min, Float.parseFloat(list.get(i).getTmpMin()));
            }
            float[] xs = new float[count], highYs = new float[count], lowYs = new float[count];
            for (int i = 0; i < count; i++) {
                WeatherItemView itemView = (WeatherItemView) getChildAt(i);
                // The chartArea top is relative to its column, so the column top is added to get
                // LinesLayout coordinates.
                float top = itemView.getTop() + itemView.chartArea.getTop();
                float height = itemView.chartArea.getHeight();
                // Each point sits at the horizontal centre of its column.
                xs[i] = itemView.getLeft() + itemView.getWidth() / 2f;
                highYs[i] = scale(top, height, Float.parseFloat(list.get(i).getTmpMax()), max, min);
                lowYs[i] = scale(top, height, Float.parseFloat(list.get(i).getTmpMin()), max, min);
            }
            drawLine(canvas, xs, highYs, highColor);
            drawLine(canvas, xs, lowYs, lowColor);
        }

        /** 最高温度在区域顶部，最低在底部；全部相同时居中 */
        private float scale(float top, float height, float value, float max, float min) {
            // Example: with max 30, min 10, top 100 and height 80, a value of 20 gives 100 + 80 ×
            // 10 / 20 = 140, the middle of the area.
            return max == min ? top + height / 2 : top + height * (max - value) / (max - min);
        }

        private void drawLine(Canvas canvas, float[] xs, float[] ys, int color) {
            paint.setColor(color);
            Path path = new Path();
            // count is at least 1 here, so index 0 exists, and a single day draws only its dot.
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < xs.length; i++) {
                if (lineType == 1) {
                    // Both control points use the midpoint x, one at each end's height, so the
                    // curve leaves and enters each point level. For example, from (0,50) to
                    // (100,10) the controls are (50,50) and (50,10).
                    float midX = (xs[i - 1] + xs[i]) / 2;
                    path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            // The paint is shared by both lines and left in FILL after the dots, so each call has
            // to set STROKE again before drawing its path.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < xs.length; i++) {
                // The dot radius follows the line width: a 3 px stroke gives 3 × 1.5 + 2 = 6.5 px.
                canvas.drawCircle(xs[i], ys[i], paint.getStrokeWidth() * 1.5f + 2, paint);
            }
        }
    }
}
