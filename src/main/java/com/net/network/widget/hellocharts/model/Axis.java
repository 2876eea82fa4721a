/*
 * Subclasses the library Axis so that each fluent setter returns this subtype, and a chain of
 * calls ends with this class's type; every override calls the superclass and returns this. The
 * constructor copies the values into a new list of the library's AxisValue type, because in Java
 * generics a List of the subclass is not a List of the base type.
 */
package com.net.network.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * hellocharts Axis whose setters return this type so chains keep it.
 */
public class Axis extends lecho.lib.hellocharts.model.Axis {

    public Axis() {
    }

    public Axis(List<AxisValue> values) {
        // After the copy, adding to or removing from the caller's list no longer changes the axis.
        super(new ArrayList<lecho.lib.hellocharts.model.AxisValue>(values));
    }

    @Override
    public Axis setTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    @Override
    public Axis setTextSize(int sp) {
        super.setTextSize(sp);
        return this;
    }

    @Override
    public Axis setHasLines(boolean hasLines) {
        super.setHasLines(hasLines);
        return this;
    }

    @Override
    public Axis setLineColor(int color) {
        super.setLineColor(color);
        return this;
    }

    @Override
    public Axis setMaxLabelChars(int chars) {
        super.setMaxLabelChars(chars);
        return this;
    }

    /** 轴线（分隔线）是否显示 */
    @Override
    public Axis setHasSeparationLine(boolean hasSeparationLine) {
        super.setHasSeparationLine(hasSeparationLine);
        return this;
    }

    /** 标签是否倾斜 */
    @Override
    public Axis setHasTiltedLabels(boolean tilted) {
        super.setHasTiltedLabels(tilted);
        return this;
    }
}
