// Stand-in for the AMap navigation SDK (not served): lane information shown at a junction; never reported here, so it carries nothing.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
