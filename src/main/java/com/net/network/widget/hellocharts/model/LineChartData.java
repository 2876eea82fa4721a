/*
 * Builds library chart data from this package's lines by copying them into a list of the library's
 * line type, as Java generics require.
 */
package com.net.network.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * hellocharts LineChartData built from our Lines.
 */
public class LineChartData extends lecho.lib.hellocharts.model.LineChartData {

    public LineChartData(List<Line> lines) {
        super(new ArrayList<lecho.lib.hellocharts.model.Line>(lines));
    }
}
