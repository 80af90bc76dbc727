/*
 * Local stand-in for the AMap location SDK's client. A location is a device's answer, and there
 * is no device here: the location is the one the JVM's system properties give.
 *
 *   amap.location.lat       latitude in degrees (required)
 *   amap.location.lng       longitude in degrees (required)
 *   amap.location.city      city name, e.g. 北京市 (optional; "" when absent)
 *   amap.location.citycode  city code, e.g. 010 (optional)
 *
 * They are read at each fix, so a change takes effect at the next one. With lat and lng set
 * (as numbers) a fix has error code 0; otherwise the listener gets an AMapLocation with error
 * code 12. With needAddress off, city and code stay empty. Results are delivered like the SDK's:
 * posted to the main looper after startLocation(), once with onceLocation, else every interval
 * until stopLocation() or onDestroy().
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String PROPERTY_LAT = "amap.location.lat";
    public static final String PROPERTY_LNG = "amap.location.lng";
    public static final String PROPERTY_CITY = "amap.location.city";
    public static final String PROPERTY_CITY_CODE = "amap.location.citycode";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
    }

    public void startLocation() {
        handler.removeCallbacks(fixTask);
        started = true;
        handler.post(fixTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** One fix from the settings (see the top of this file). */
    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String lat = System.getProperty(PROPERTY_LAT);
        String lng = System.getProperty(PROPERTY_LNG);
        if (lat == null || lng == null || lat.trim().isEmpty() || lng.trim().isEmpty()) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return location;
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(lat.trim());
            longitude = Double.parseDouble(lng.trim());
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return location;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return location;
        }
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(30f);
        if (option.isNeedAddress()) {
            location.setAddressParts(System.getProperty(PROPERTY_CITY), System.getProperty(PROPERTY_CITY_CODE));
        } else {
            location.setAddressParts(null, null);
        }
        return location;
    }
}
