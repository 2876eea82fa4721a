// Stand-in for the AMap map SDK's Projection: Web Mercator with 256-pixel tiles, camera target at the view centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double size;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        size = 256 * Math.pow(2, camera.zoom);
    }

    /**
     * Rotation and tilt play no part in this mapping, while the SDK's projection takes both into
     * account.
     */
    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(x(p.longitude) - x(camera.target.longitude) + width / 2.0),
                (int) Math.round(y(p.latitude) - y(camera.target.latitude) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double wx = x(camera.target.longitude) + p.x - width / 2.0;
        double wy = y(camera.target.latitude) + p.y - height / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size)))), wx / size * 360 - 180);
    }

    private double x(double lng) {
        return (lng + 180) / 360 * size;
    }

    private double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    }
}
