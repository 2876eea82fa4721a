/*
 * A chart point whose label colour and text-size setters both return this instance, so a point can
 * be created and styled in one chained expression.
 */
package com.net.network.widget.hellocharts.model;

/**
 * hellocharts PointValue; label colour and size have no place in the library and are only kept.
 */
public class PointValue extends lecho.lib.hellocharts.model.PointValue {
    private int labelColor;
    private int labelSize;

    public PointValue(float x, float y) {
        super(x, y);
    }

    /** 标签颜色 */
    public PointValue setLabelColor(int color) {
        labelColor = color;
        return this;
    }

    /** 标签字号(px) */
    public PointValue setLabelTextSize(int size) {
        labelSize = size;
        return this;
    }
}
