// Stand-in for the AMap navigation SDK (not served): navigation progress (older callback); never reported here, so it carries nothing.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
