/*
 * A sliding panel that can be inflated from layout XML through the two-argument constructor, with
 * the library's behaviour unchanged.
 */
package com.net.network.widget.scrollerlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding panel of the nearby-companies screen: the library's panel.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
