// Stand-in for the AMap navigation SDK (not served): junction enlargement image; never reported here, so it carries nothing.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
