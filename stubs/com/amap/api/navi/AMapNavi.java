// Stand-in for the AMap navigation SDK (not served): route calculation that succeeds when every
// point is there, and guidance that announces the calculated route.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/** One shared instance; listeners hear about route calculations on the main looper. */
public class AMapNavi {

    public static final int DrivingDefault = 0;

    public static final int GPSNaviMode = 1;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();

    /** The points of the route last calculated: start, way points, end. */
    private final List<NaviLatLng> route = new ArrayList<NaviLatLng>();

    /** Written and read on the main thread, where the app starts and stops guidance. */
    private boolean navigating;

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
     * Accepts any strategy. A route whose lists hold every point is kept and reported as
     * onCalculateRouteSuccess; one with a missing (null) point cannot be calculated, keeps no
     * route, is reported as onCalculateRouteFailure(1) and returns false. Reports go to the
     * listeners registered when the report runs.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
            List<NaviLatLng> wayPoints, int strategy) {
        final boolean calculated;
        synchronized (this) {
            route.clear();
            route.addAll(from);
            if (wayPoints != null) {
                route.addAll(wayPoints);
            }
            route.addAll(to);
            calculated = !route.contains(null);
            if (!calculated) {
                route.clear();
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners()) {
                    if (calculated) {
                        listener.onCalculateRouteSuccess();
                    } else {
                        listener.onCalculateRouteFailure(1);
                    }
                }
            }
        });
        return calculated;
    }

    /**
     * Starts guidance along the route last calculated: the listeners registered when the report
     * runs hear onStartNavi and one guidance text giving the route's length, the sum of the
     * great-circle lengths between its points.
     */
    public synchronized boolean startNavi(final int type) {
        if (route.isEmpty()) {
            return false;
        }
        navigating = true;
        double distance = 0;
        for (int i = 1; i < route.size(); i++) {
            distance += AMapUtils.calculateLineDistance(toLatLng(route.get(i - 1)), toLatLng(route.get(i)));
        }
        final String text = String.format("开始导航，全程%.1f公里", distance / 1000);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!navigating) {
                    return;
                }
                for (AMapNaviListener listener : listeners()) {
                    listener.onStartNavi(type);
                    listener.onGetNavigationText(1, text);
                }
            }
        });
        return true;
    }

    public synchronized void stopNavi() {
        navigating = false;
    }

    /** The listeners registered now, for a report to run through. */
    private synchronized List<AMapNaviListener> listeners() {
        return new ArrayList<AMapNaviListener>(listeners);
    }

    private static LatLng toLatLng(NaviLatLng point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
