/*
 * Constant names must match the library's shape constants, because Line converts them by name.
 */
package com.net.network.widget.hellocharts.model;

/**
 * Point shape of a line; Line maps it to hellocharts' own enum by name.
 */
public enum ValueShape {
    CIRCLE, SQUARE, DIAMOND
}
