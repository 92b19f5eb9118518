package com.lordator.truck.driver.ui.activity;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.ui.BaseActivity;

/**
 * Navigation screen opened once AMapNavi has calculated the drive route; it guides along that
 * route while open, and the screen that asked for the route speaks the guidance.
 */
public class MapNaviActivity extends BaseActivity {

    private MapView mMapView;

    @Override
    protected int initLayout() {
        return R.layout.activity_navi_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.navi_mapview);
        mMapView.onCreate(savedInstanceState);
        AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AMapNavi.getInstance(this).stopNavi();
        mMapView.onDestroy();
    }
}
