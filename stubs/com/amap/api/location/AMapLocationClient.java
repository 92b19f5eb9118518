// Stand-in for the AMap location SDK (not served): reports a configured position, no GPS.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * After startLocation, reports a fix on the main looper at once and then every option interval,
 * unless the option asks for a single fix. The position comes from the system property
 * "amap.location", formatted "lat,lng[,city,citycode,adcode,address]" and read anew for every fix;
 * address parts it leaves out are empty. Without the property the device stands in central Beijing.
 */
public class AMapLocationClient {

    private static final String LOCATION_PROPERTY = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            AMapLocation location = new AMapLocation(39.90403, 116.407525);
            location.province = "北京市";
            location.city = "北京市";
            location.district = "东城区";
            location.road = "正义路";
            location.poiName = "北京市人民政府(旧址)";
            location.cityCode = "010";
            location.adCode = "110101";
            location.address = "北京市东城区正义路2号";
            return location;
        }
        String[] parts = value.split(",", 6);
        if (parts.length < 2) {
            throw new IllegalArgumentException(LOCATION_PROPERTY + " needs \"lat,lng\": " + value);
        }
        AMapLocation location = new AMapLocation(Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()));
        location.city = part(parts, 2);
        location.cityCode = part(parts, 3);
        location.adCode = part(parts, 4);
        location.address = part(parts, 5);
        return location;
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }
}
