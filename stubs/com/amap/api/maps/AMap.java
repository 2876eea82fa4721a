// Stand-in for the AMap map SDK's AMap: keeps the markers, the camera and the listeners; a tap on the
// TextureMapView reaches the marker under it (then its info window) or the map-click listener.
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    // the SDK opens on Beijing at zoom 10
    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10);
    Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new MapMarker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Every marker on the map (the stand-in does not cull to the visible area). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** The stand-in moves the camera at once. */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        view.mapChanged();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** No my-location layer is drawn, so the listener is only kept. */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** Screen rectangle of a marker's icon (40 px square for a marker without icon). */
    Rect bounds(Marker marker) {
        BitmapDescriptor icon = marker.getOptions().getIcon();
        int w = icon == null ? 40 : icon.getWidth();
        int h = icon == null ? 40 : icon.getHeight();
        Point p = getProjection().toScreenLocation(marker.getPosition());
        int left = p.x - Math.round(marker.getOptions().getAnchorU() * w);
        int top = p.y - Math.round(marker.getOptions().getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    void tap(int x, int y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (bounds(marker).contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(x, y)));
        }
    }

    private class MapMarker extends Marker {
        MapMarker(MarkerOptions options) {
            super(options);
        }

        @Override
        public void remove() {
            hideInfoWindow();
            markers.remove(this);
            view.invalidate();
        }

        @Override
        public void showInfoWindow() {
            if (!markers.contains(this)) return;
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(this);
                // Here the view from getInfoContents becomes the whole info window. The SDK
                // instead places those contents inside its default window frame.
                if (window == null) window = infoWindowAdapter.getInfoContents(this);
            }
            // The fallback is a plain white TextView holding only the title, not the SDK's default
            // info-window bubble.
            if (window == null && getTitle() != null) {
                TextView text = new TextView(view.getContext());
                text.setBackgroundColor(Color.WHITE);
                text.setText(getTitle());
                window = text;
            }
            if (window == null) return;
            infoWindowMarker = this;
            view.setInfoWindow(window);
        }

        @Override
        public void hideInfoWindow() {
            if (infoWindowMarker != this) return;
            infoWindowMarker = null;
            view.setInfoWindow(null);
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoWindowMarker == this;
        }

        @Override
        protected void changed() {
            view.invalidate();
        }
    }
}
