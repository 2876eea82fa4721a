/*
 * Wraps the library Column so it can be built from a List of this package's SubcolumnValue; the
 * elements are copied into a list of the library type, because Java generics do not treat one list
 * type as the other.
 */
package com.net.network.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * hellocharts Column built from our SubcolumnValues.
 */
public class Column extends lecho.lib.hellocharts.model.Column {

    public Column(List<SubcolumnValue> values) {
        super(new ArrayList<lecho.lib.hellocharts.model.SubcolumnValue>(values));
    }
}
