/*
 * Holds only two constants and no fields or methods, so each value carries nothing beyond its name
 * and position.
 */
package com.net.network.widget.hellocharts.gesture;

/**
 * Scroll direction the chart claims from its container; the chart views map it to hellocharts' own enum by name.
 */
public enum ContainerScrollType {
    HORIZONTAL, VERTICAL
}
