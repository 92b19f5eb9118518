// Stand-in for the AMap navigation engine (not served): a traffic facility ahead; never reported here, so it carries nothing.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
