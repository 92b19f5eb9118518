/*
 * Checks connectivity through the application-wide AppContext, so callers need no Context of their
 * own.
 */
package com.lordator.truck.driver.common.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordator.truck.driver.common.AppContext;

/**
 * 设备状态工具。
 */
public class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * 当前是否联网（使用 AppContext 的 ConnectivityManager，应用未初始化时返回 false）
	 */
	public static boolean hasInternet() {
		AppContext app = AppContext.getInstance();
		if (app == null) {
			return false;
		}
		ConnectivityManager cm = app.getConnectManager();
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when an active network exists and is connected; a network that is still
		// connecting gives false.
		return info != null && info.isConnected();
	}
}
