/*
 * Builds the library ColumnChartData from a List of this package's Column by copying the columns
 * into a new list of the library type, so later changes to the caller's list do not change the
 * chart data.
 */
package com.net.network.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * hellocharts ColumnChartData built from our Columns.
 */
public class ColumnChartData extends lecho.lib.hellocharts.model.ColumnChartData {

    public ColumnChartData(List<Column> columns) {
        super(new ArrayList<lecho.lib.hellocharts.model.Column>(columns));
    }
}
