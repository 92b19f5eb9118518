// Stand-in for the AMap map SDK (not served): a marker on an AMap; nothing is drawn.
package com.amap.api.maps.model;

import java.util.Collection;

public class Marker {

    private final MarkerOptions options;
    private final Collection<Marker> owner;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker; owner is the map's marker list, which remove() leaves. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }
}
