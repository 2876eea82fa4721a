/*
 * A column segment value whose setLabel override and extra label setters all return this subtype,
 * so a segment can be built, labelled and styled in a single chained expression without casting
 * back.
 */
package com.net.network.widget.hellocharts.model;

/**
 * hellocharts SubcolumnValue; label colour and size have no place in the library and are only kept.
 */
public class SubcolumnValue extends lecho.lib.hellocharts.model.SubcolumnValue {
    private int labelColor;
    private int labelSize;

    public SubcolumnValue(float value, int color) {
        super(value, color);
    }

    @Override
    public SubcolumnValue setLabel(String label) {
        super.setLabel(label);
        return this;
    }

    /** 标签颜色 */
    public SubcolumnValue setLabelColor(int color) {
        labelColor = color;
        return this;
    }

    /** 标签字号(px) */
    public SubcolumnValue setLabelTextSize(int size) {
        labelSize = size;
        return this;
    }
}
