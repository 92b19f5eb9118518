/*
 * Draws an AMap driving route through the library's DrivingRouteOverlay, with the app's own start
 * and end icons and numbered markers for the intermediate points. The waypoints passed to the
 * constructor are kept in amongPoints and read when the overridden addStartAndEndMarker hook
 * places markers on mAMap. removeStationMarkersFromMap clears only the inherited station markers.
 */
package com.lordator.truck.driver.common.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.lordator.truck.driver.R;

import java.util.List;

public class MyDrivingRouteOverlay extends DrivingRouteOverlay{

	/**
	 * Waypoints in route order. This may be null or empty, in which case only the start and end
	 * markers are drawn.
	 */
	private List<LatLonPoint> amongPoints;
	

	public MyDrivingRouteOverlay(Context context,AMap amap, DrivePath drivePath,
			LatLonPoint startPoint, LatLonPoint endPoint,
			List<LatLonPoint> amongPoints) {
		super(context,amap, drivePath, startPoint, endPoint);
		this.amongPoints = amongPoints;
	}

	/**
	 * Overrides the library hook so it sets the inherited startMarker and endMarker with the app's
	 * drawables instead of the default icons.
	 */
	protected void addStartAndEndMarker() {
		startMarker = mAMap.addMarker(new MarkerOptions()
		.position(startPoint)
		.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_start)));
		
		endMarker = mAMap.addMarker(new MarkerOptions()
		.position(endPoint)
		.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_end)));
		
		// This unbraced if guards the whole loop. Only indexes 0 to 4 match a branch, and each
		// gets icon_point(index + 2). For example, with seven waypoints, indexes 0 to 4 get
		// icon_point2 to icon_point6, and indexes 5 and 6 get no marker.
		if(amongPoints != null && amongPoints.size() > 0)
		for(int i = 0;i < amongPoints.size(); i++) {
			if(i == 0) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point2));
				// Converts the service-side LatLonPoint to the map-side LatLng that MarkerOptions
				// expects. The returned Marker is not stored, so removeStationMarkersFromMap
				// leaves it on the map.
				markerOptions.position(new LatLng(amongPoints.get(0).getLatitude(), amongPoints.get(0).getLongitude()));
				mAMap.addMarker(markerOptions);
			}
			 if(i == 1) {
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point3));
					markerOptions.position(new LatLng(amongPoints.get(1).getLatitude(), amongPoints.get(1).getLongitude()));
					mAMap.addMarker(markerOptions);
			 }
			if(i == 2) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point4));
				markerOptions.position(new LatLng(amongPoints.get(2).getLatitude(), amongPoints.get(2).getLongitude()));
				mAMap.addMarker(markerOptions);
			}
			if(i == 3) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point5));
				markerOptions.position(new LatLng(amongPoints.get(3).getLatitude(), amongPoints.get(3).getLongitude()));
				mAMap.addMarker(markerOptions);
			}
			if(i == 4) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point6));
				markerOptions.position(new LatLng(amongPoints.get(4).getLatitude(), amongPoints.get(4).getLongitude()));
				mAMap.addMarker(markerOptions);
			}
		}
	}
	/**
	 * Removes each marker in the inherited stationMarkers list from the map. The list itself is
	 * not cleared, and the start, end and waypoint markers stay.
	 */
	public void removeStationMarkersFromMap() {

		for (Marker marker : stationMarkers) {
			marker.remove();
		}

	}
}
