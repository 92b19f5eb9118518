/*
 * Background service that keeps AMap location updates running and fans each good fix out three
 * ways: a broadcast with action intent_location_action carrying a LocationData extra, an upload to
 * api/drecorddriverlocation when a driver id is saved, and the shared location in AppContext.
 * onCreate builds and starts the client and registers with EventBus, and onDestroy undoes both.
 * Upload replies return through RequestListener, routed by action id 120.
 */
package com.lordator.truck.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.GrabOrderData;
import com.lordator.truck.driver.model.LocationData;
import com.lordator.truck.driver.model.ResultData;

import java.util.Map;

import org.simple.eventbus.EventBus;

public class LocationService extends Service implements AMapLocationListener,
		RequestManager.RequestListener {

	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Passed halved to setInterval, so fixes are requested every 10000 / 2 = 5000 ms.
	 */
	public static final long LOCATION_UPDATE_MIN_TIME = 10000;
	public static final float LOCATION_UPDATE_MIN_DISTANCE = 5;

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
		// Guard keeps one client per service instance; its option asks for continuous, not
		// one-off, fixes in high-accuracy mode.
		if (mlocationClient == null) {
			// 初始化定位
			mlocationClient = new AMapLocationClient(this);
			// 初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置定位模式为高精度模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 持续定位
			mLocationOption.setOnceLocation(false);
			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(LOCATION_UPDATE_MIN_TIME / 2);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mlocationClient.startLocation();
		}
	}

	/**
	 * No intent handling; restart behavior is whatever the base Service returns.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Started-only service: binding yields no binder.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null location or any non-zero error code counts as failure; it is logged when present
		// and the method returns before broadcasting, uploading or updating AppContext, so those
		// keep the last good fix.
		if (amapLocation == null || amapLocation.getErrorCode() != 0) {// 定位失败
			if (amapLocation != null) {
				Log.v("sohot", new StringBuilder(String.valueOf(amapLocation.getErrorCode()))
						.append("--").append(amapLocation.getErrorInfo())
						.toString());
			}
			return;
		}
		Intent intent = new Intent();
		intent.setAction("intent_location_action");
		LocationData location = new LocationData();
		location.setLatitude(amapLocation.getLatitude());
		location.setLongitude(amapLocation.getLongitude());
		location.setProvince(amapLocation.getProvince());
		location.setAdcode(amapLocation.getAdCode());
		location.setRoad(amapLocation.getRoad());
		location.setCityCode(amapLocation.getCityCode());
		location.setCity(amapLocation.getCity());
		location.setDistrict(amapLocation.getDistrict());
		location.setAddress(amapLocation.getAddress());
		// Joins city, district, road and POI name with no separators, e.g. city A, district B,
		// road C, POI D gives ABCD; ShortAddress below drops the POI and gives ABC, and a null
		// part appears as the text null.
		location.setPoiAddress(new StringBuilder(String.valueOf(amapLocation.getCity()))
				.append(amapLocation.getDistrict())
				.append(amapLocation.getRoad())
				.append(amapLocation.getPoiName()).toString());
		location.setShortAddress(new StringBuilder(String.valueOf(amapLocation.getCity()))
				.append(amapLocation.getDistrict())
				.append(amapLocation.getRoad()).toString());
		location.setAddressName(amapLocation.getPoiName());
		intent.putExtra("intent_location_extra_data", location);
		sendBroadcast(intent);
		// Upload happens only when a non-null, non-empty driver id is saved; the broadcast above
		// and the AppContext update below happen either way.
		if (PersistentUtil.loadDriverId(this) != null
				&& !PersistentUtil.loadDriverId(this).isEmpty()) {
			sendLocation(location.getLatitude(), location.getLongitude());
		}
		AppContext.getInstance().setLocationData(location);
	}

	private void sendLocation(double latitude, double longitude) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("DriverID", PersistentUtil.loadDriverId(this));
		// Coordinates travel as the decimal text from String.valueOf(double).
		mRequestParams.put("Lat", new StringBuilder(String.valueOf(latitude)).toString());
		mRequestParams.put("Lng", new StringBuilder(String.valueOf(longitude)).toString());
		// Action id 120 must match the case in onSuccess for the reply to be handled.
		RequestManager.getInstance().postObject(
				"api/drecorddriverlocation", mRequestParams, this,
				120);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mlocationClient != null) {
			// 停止定位
			mlocationClient.stopLocation();
			// 销毁定位
			mlocationClient.onDestroy();
			mlocationClient = null;
		}
	}

	@Override
	public void onRequest() {
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url,
			int actionId) {
		switch (actionId) {
		case 120:
			// A result of "1" leads to an empty branch; any other result shows the server_error
			// toast.
			ResultData<GrabOrderData> result = JsonUtils.fromJsonGeneric(response,
					new TypeReference<ResultData<GrabOrderData>>() {
					});
			if ("1".equals(result.getResult())) {
				if (result != null && result.getResult() != null) {

				}
			} else {
				ViewUtils.showShortToast(R.string.server_error);
			}
			break;
		}
	}

	/**
	 * Failed uploads are dropped without retry; the next good fix sends a fresh one.
	 */
	@Override
	public void onFailure(String errorMsg, String url, int actionId) {
		// 数据返回错误
	}
}
