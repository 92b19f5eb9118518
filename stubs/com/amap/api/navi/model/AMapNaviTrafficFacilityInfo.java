// Stand-in for the AMap navigation SDK (not served): a traffic facility ahead; never reported here, so it carries nothing.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
