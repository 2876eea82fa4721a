// Stand-in for the AMap map SDK's Marker; the map (com.amap.api.maps.AMap) supplies the behaviour.
package com.amap.api.maps.model;

public abstract class Marker {
    private final MarkerOptions options;
    private float alpha = 1f;

    protected Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        changed();
    }

    public void destroy() {
        remove();
    }

    public abstract void remove();

    public abstract void showInfoWindow();

    public abstract void hideInfoWindow();

    public abstract boolean isInfoWindowShown();

    /** Tells the map to draw the marker again. */
    protected abstract void changed();
}
