// Stand-in for the AMap search SDK (not served): bus route result; bus routes are never searched.
package com.amap.api.services.route;

public class BusRouteResult {
}
