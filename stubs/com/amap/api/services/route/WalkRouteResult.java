// Stand-in for the AMap search SDK (not served): walk route result; walk routes are never searched.
package com.amap.api.services.route;

public class WalkRouteResult {
}
