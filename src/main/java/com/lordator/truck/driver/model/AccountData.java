/*
 * Model of the stored login: phone, password and push device token. The tests save one through
 * PersistentUtil so that the splash screen can log in with it.
 */
package com.lordator.truck.driver.model;

/**
 * 保存在本地的登录账号，启动时用它自动登录。
 */
public class AccountData extends Data {

	// 手机号
	private String Phone;
	// 登录密码
	private String Password;
	// 推送设备号
	private String DeviceToken;

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getDeviceToken() {
		return DeviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		DeviceToken = deviceToken;
	}

}
