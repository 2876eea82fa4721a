/*
 * Gives a viewport the library returns this package's type, using the library's copy constructor.
 */
package com.net.network.widget.hellocharts.model;

/**
 * hellocharts Viewport copied from the one a chart returns.
 */
public class Viewport extends lecho.lib.hellocharts.model.Viewport {

    public Viewport(lecho.lib.hellocharts.model.Viewport viewport) {
        super(viewport);
    }
}
