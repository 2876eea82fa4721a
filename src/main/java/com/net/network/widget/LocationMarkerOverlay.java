/*
 * start and stop bracket the pulse. setMarker may be called before or after start, because each
 * tick skips a null marker and uses whichever marker is set at that moment. stop also restores
 * full opacity, so the marker is not left partly faded.
 */
package com.net.network.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.Marker;

/**
 * Pulses the map's centre marker: while started its alpha fades from 1 to 0.4 and back, once a
 * second, driven by a Handler on the main looper.
 */
public class LocationMarkerOverlay {
    private static final int STEPS = 10;
    private static final long STEP_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Marker marker;
    private boolean running;
    private int step;

    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % STEPS;
            if (marker != null) {
                // STEPS / 2 is 5, so step 0 gives 1 - 0.6 × 5 × 2 / 10 = 0.4, step 5 gives 1, and
                // steps 1 and 9 give 0.52.
                marker.setAlpha(1f - 0.6f * Math.abs(STEPS / 2 - step) * 2 / STEPS);
            }
            // Ten steps of 100 ms make one full pulse each second.
            handler.postDelayed(this, STEP_MS);
        }
    };

    public LocationMarkerOverlay(Context context) {
    }

    public void start() {
        // Returning early keeps a second copy of pulse from being posted.
        if (running) return;
        running = true;
        handler.postDelayed(pulse, STEP_MS);
    }

    public void stop() {
        running = false;
        // step is not reset, so a restart continues the pulse from where it stopped.
        handler.removeCallbacks(pulse);
        if (marker != null) marker.setAlpha(1f);
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
