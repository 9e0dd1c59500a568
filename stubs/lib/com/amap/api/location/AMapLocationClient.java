/*
 * Stand-in for the AMap location SDK's AMapLocationClient. The real client asks the device and
 * AMap's servers; here the device position is a setting:
 *
 *   system property amap.location = "lat,lng[,city]"   (default "39.908722,116.397499,北京市")
 *
 * startLocation() delivers a fix to the listener on the main thread, later (as the SDK does): once
 * when the option says onceLocation, else every 2 s until stopLocation()/onDestroy(). The address
 * and POI name of the fix are those of the nearest place of the amap.pois data within 500 m (see
 * com.amap.api.services.core.LocalPlaces); without one the address is the city. A setting that is
 * not "lat,lng[,city]" gives a fix with error code 1 (getErrorCode() != 0).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "amap.location";
    static final String DEFAULT_LOCATION = "39.908722,116.397499,北京市";
    private static final long INTERVAL = 2000;
    private static final double PLACE_RADIUS = 500;

    /** The last fix any client delivered, as the SDK keeps it. */
    private static AMapLocation lastKnown;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (location.getErrorCode() == 0) {
                synchronized (AMapLocationClient.class) {
                    lastKnown = location;
                }
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL);
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The last fix delivered by any client, or null before the first. */
    public AMapLocation getLastKnownLocation() {
        synchronized (AMapLocationClient.class) {
            return lastKnown;
        }
    }

    static AMapLocation locate() {
        String setting = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String[] parts = setting == null ? new String[0] : setting.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            location.setError(1, "invalid " + LOCATION_PROPERTY + " setting: " + setting);
            return location;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            location.setError(1, "invalid " + LOCATION_PROPERTY + " setting: " + setting);
            return location;
        }
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30f);
        String city = parts.length > 2 ? parts[2].trim() : "";
        LocalPlaces.Place place = LocalPlaces.nearest(lat, lng, PLACE_RADIUS);
        if (place != null) {
            if (city.isEmpty()) {
                city = place.city;
            }
            location.setPlace("", city, "", "", "", "", place.address, place.name);
        } else {
            location.setPlace("", city, "", "", "", "", city, "");
        }
        return location;
    }
}
