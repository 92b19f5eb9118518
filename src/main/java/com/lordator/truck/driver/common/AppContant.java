/*
 * Resolves both base URLs once, at class load, from system properties and normalises them through
 * withSlash; WEB_HOST falls back to the already normalised SERVER_HOST.
 */
package com.lordator.truck.driver.common;

/**
 * 全局常量。服务器地址取自系统属性 truck.server（网页地址取自 truck.web，缺省与服务器相同），
 * 未设置时为 http://localhost:8080/。两个地址都以 "/" 结尾，调用方直接拼接相对路径。
 */
public class AppContant {

	private static final String DEFAULT_HOST = "http://localhost:8080/";

	/** 接口地址，RequestManager 在其后拼接 "api/..." */
	public static final String SERVER_HOST = withSlash(System.getProperty("truck.server", DEFAULT_HOST));

	/** H5 页面地址，在其后拼接 "apph5/d/..." */
	public static final String WEB_HOST = withSlash(System.getProperty("truck.web", SERVER_HOST));

	/** 下载目录名（外部存储根目录下），与数据库所在的应用目录一致 */
	public static final String APP_NAME = "51truck";

	private AppContant() {
	}

	private static String withSlash(String host) {
		// A null or whitespace-only property value also falls back to the default host, not only a
		// missing property.
		if (host == null || host.trim().length() == 0) {
			return DEFAULT_HOST;
		}
		host = host.trim();
		return host.endsWith("/") ? host : host + "/";
	}
}
