package com.net.network.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * hellocharts Line built from our PointValues, with the short setters the charts call.
 */
public class Line extends lecho.lib.hellocharts.model.Line {

    public Line(List<PointValue> values) {
        super(new ArrayList<lecho.lib.hellocharts.model.PointValue>(values));
    }

    public Line setShape(ValueShape shape) {
        super.setShape(lecho.lib.hellocharts.model.ValueShape.valueOf(shape.name()));
        return this;
    }

    /** 线条颜色 */
    public Line a(int color) {
        setColor(color);
        return this;
    }

    /** 线宽(dp) */
    public Line d(int width) {
        setStrokeWidth(width);
        return this;
    }

    /** 点半径(dp) */
    public Line e(int radius) {
        setPointRadius(radius);
        return this;
    }

    /** 是否画点 */
    public Line a(boolean hasPoints) {
        setHasPoints(hasPoints);
        return this;
    }

    /** 是否画线 */
    public Line b(boolean hasLines) {
        setHasLines(hasLines);
        return this;
    }

    /** 是否显示数值标签 */
    public Line c(boolean hasLabels) {
        setHasLabels(hasLabels);
        return this;
    }

    /** 只在选中时显示标签 */
    public Line d(boolean onlyForSelected) {
        setHasLabelsOnlyForSelected(onlyForSelected);
        return this;
    }

    /** 曲线 */
    public Line e(boolean cubic) {
        setCubic(cubic);
        return this;
    }

    /** 阶梯线 */
    public Line f(boolean square) {
        setSquare(square);
        return this;
    }

    /** 填充线下区域 */
    public Line h(boolean filled) {
        setFilled(filled);
        return this;
    }
}
