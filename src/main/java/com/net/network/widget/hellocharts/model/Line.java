/*
 * Adapts the chart library's line to this package's point and shape types; each setter forwards to
 * the library and returns this subtype so chained calls can still reach setShape.
 */
package com.net.network.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * hellocharts Line built from our PointValues, with the setters that chains keep this type for.
 */
public class Line extends lecho.lib.hellocharts.model.Line {

    public Line(List<PointValue> values) {
        // The points are copied into a new list because, under Java generics, a List of the
        // subclass is not a List of the library point type.
        super(new ArrayList<lecho.lib.hellocharts.model.PointValue>(values));
    }

    public Line setShape(ValueShape shape) {
        // Converts by constant name, so every ValueShape name must also exist in the library enum
        // or valueOf throws IllegalArgumentException.
        super.setShape(lecho.lib.hellocharts.model.ValueShape.valueOf(shape.name()));
        return this;
    }

    @Override
    public Line setColor(int color) {
        super.setColor(color);
        return this;
    }

    @Override
    public Line setHasLabels(boolean hasLabels) {
        super.setHasLabels(hasLabels);
        return this;
    }
}
