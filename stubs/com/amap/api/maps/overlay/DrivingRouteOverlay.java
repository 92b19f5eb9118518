// Stand-in for the AMap map SDK route overlay (not served): puts a driving route's markers on an AMap.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds start and end markers. The stand-in DrivePath has no steps, so no route line and no
 * station markers are added.
 */
public class DrivingRouteOverlay {

    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    protected List<Marker> stationMarkers = new ArrayList<Marker>();

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start,
            LatLonPoint end) {
        this.mAMap = amap;
        this.startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        this.endPoint = new LatLng(end.getLatitude(), end.getLongitude());
    }

    public void addToMap() {
        addStartAndEndMarker();
    }

    protected void addStartAndEndMarker() {
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint));
    }

    /** Removes the markers this overlay added. */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
    }

    /** Nothing is drawn, so there is no camera to move. */
    public void zoomToSpan() {
    }
}
