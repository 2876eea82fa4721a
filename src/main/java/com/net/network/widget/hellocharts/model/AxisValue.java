/*
 * Its only change is the setLabel override, which calls the superclass and returns this subtype,
 * so new AxisValue(1).setLabel("x") is still an AxisValue.
 */
package com.net.network.widget.hellocharts.model;

/**
 * hellocharts AxisValue whose setLabel returns this type.
 */
public class AxisValue extends lecho.lib.hellocharts.model.AxisValue {

    public AxisValue(float value) {
        super(value);
    }

    @Override
    public AxisValue setLabel(String label) {
        super.setLabel(label);
        return this;
    }
}
