// Stand-in for the AMap location SDK's AMapLocation: a fix built from the amap.location setting.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** the SDK's code for a failed fix */
    private static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private int errorCode = LOCATION_SUCCESS;
    private String city = "";
    private String cityCode = "";

    private AMapLocation() {
        super("lbs");
    }

    /** setting: "lat,lng,city,cityCode"; null or unreadable gives a failed fix. */
    static AMapLocation fromSetting(String setting, boolean needAddress) {
        AMapLocation loc = new AMapLocation();
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            loc.setLatitude(Double.parseDouble(parts[0].trim()));
            loc.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            loc.errorCode = ERROR_CODE_FAILURE_LOCATION;
            return loc;
        }
        if (needAddress && parts.length > 3) {
            loc.city = parts[2].trim();
            loc.cityCode = parts[3].trim();
        }
        return loc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
