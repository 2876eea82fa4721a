/*
 * A line chart view with constructors for code and layout inflation, and a container-scroll setter
 * that maps this package's ContainerScrollType onto the library enum by constant name. A name the
 * library enum lacks makes valueOf throw IllegalArgumentException.
 */
package com.net.network.widget.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;

import com.net.network.widget.hellocharts.gesture.ContainerScrollType;

/**
 * hellocharts LineChartView usable from layouts and with our ContainerScrollType.
 */
public class LineChartView extends lecho.lib.hellocharts.view.LineChartView {

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
        super.setContainerScrollEnabled(enabled, lecho.lib.hellocharts.gesture.ContainerScrollType.valueOf(type.name()));
    }
}
