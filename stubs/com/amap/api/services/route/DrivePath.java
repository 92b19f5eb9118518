// Stand-in for the AMap search SDK (not served): one planned driving path.
package com.amap.api.services.route;

public class DrivePath {

    private final float distance;

    DrivePath(float distance) {
        this.distance = distance;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }
}
