/*
 * A column chart view with the constructors that code and layout inflation use, and a
 * container-scroll setter that takes this package's ContainerScrollType.
 */
package com.net.network.widget.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;

import com.net.network.widget.hellocharts.gesture.ContainerScrollType;

/**
 * hellocharts ColumnChartView usable from layouts and with our ContainerScrollType.
 */
public class ColumnChartView extends lecho.lib.hellocharts.view.ColumnChartView {

    public ColumnChartView(Context context) {
        super(context);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
        // The type is mapped to the library enum by constant name, so a name the library lacks
        // throws IllegalArgumentException and a null type throws NullPointerException.
        super.setContainerScrollEnabled(enabled, lecho.lib.hellocharts.gesture.ContainerScrollType.valueOf(type.name()));
    }
}
