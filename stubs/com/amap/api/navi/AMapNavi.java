// Stand-in for the AMap navigation SDK (not served): route calculation that always succeeds.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/** One shared instance; listeners hear about route calculations on the main looper. */
public class AMapNavi {

    public static final int DrivingDefault = 0;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** Adds a listener; adding one twice has no further effect. */
    public synchronized void setAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Accepts any points and strategy and reports onCalculateRouteSuccess to the listeners
     * registered when the report runs.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
            List<NaviLatLng> wayPoints, int strategy) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<AMapNaviListener> targets;
                synchronized (AMapNavi.this) {
                    targets = new ArrayList<AMapNaviListener>(listeners);
                }
                for (AMapNaviListener listener : targets) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }
}
