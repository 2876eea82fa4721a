// Stand-in for the AMap map SDK's TextureMapView: draws no tiles, only the marker icons at their
// projected points, and holds the shown info window above its marker. A tap goes to AMap.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private float downX;
    private float downY;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_target")) {
            LatLng target = savedInstanceState.getParcelable("amap_target");
            map.camera = CameraPosition.fromLatLngZoom(target, savedInstanceState.getFloat("amap_zoom"));
        }
    }

    /** Nothing is rendered continuously, so there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("amap_target", map.camera.target);
        outState.putFloat("amap_zoom", map.camera.zoom);
    }

    public void onDestroy() {
        map.infoWindowMarker = null;
        setInfoWindow(null);
        map.markers.clear();
    }

    void mapChanged() {
        requestLayout();
        invalidate();
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        if (window != null) addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map.infoWindowMarker != null) {
            Rect r = map.bounds(map.infoWindowMarker);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            infoWindow.layout(r.centerX() - w / 2, r.top - h, r.centerX() - w / 2 + w, r.top);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Marker marker : map.markers) {
            Rect r = map.bounds(marker);
            BitmapDescriptor icon = marker.getOptions().getIcon();
            paint.setColor(Color.RED);
            paint.setAlpha(Math.round(marker.getAlpha() * 255));
            if (icon != null) {
                canvas.drawBitmap(icon.getBitmap(), null, r, paint);
            } else {
                // A marker without an icon is drawn as a red dot of radius 10 px (its 40 px box
                // divided by 4). The SDK shows its default marker image instead.
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 4f, paint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag and pinch never pan or zoom the camera here, unlike the SDK map. Only an up that
        // lands within touch slop of its down counts, and it is handled as a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.tap(Math.round(event.getX()), Math.round(event.getY()));
        }
        return true;
    }
}
