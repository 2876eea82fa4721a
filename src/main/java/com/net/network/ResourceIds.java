package com.net.network;

/**
 * Resource id arrays the widgets read their attributes with.
 */
public final class ResourceIds {
    public static final class Styleable {
        /** Indexes: 0 waveAmplitude, 1 waveSpeed1, 2 waveSpeed2, 3 waveTint, 4 waveTop. */
        public static final int[] DoubleWaveView = R.styleable.DoubleWaveView;
    }
}
