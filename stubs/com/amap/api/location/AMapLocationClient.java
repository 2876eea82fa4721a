// Stand-in for the AMap location SDK's AMapLocationClient: the fix comes from the system property
// amap.location ("lat,lng,city,cityCode"), read at startLocation and delivered on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean destroyed;
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) return;
        stopLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                // option.mode is never read, so every mode gives the same fix. The SDK chooses
                // between GPS and network sources by the mode.
                AMapLocation loc = AMapLocation.fromSetting(System.getProperty("amap.location"), option.needAddress);
                if (option.onceLocation) {
                    pending = null;
                } else {
                    // continuous mode: a new fix every 2 s, as the SDK's default interval
                    handler.postDelayed(this, 2000);
                }
                if (listener != null) listener.onLocationChanged(loc);
            }
        };
        handler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        destroyed = true;
    }
}
