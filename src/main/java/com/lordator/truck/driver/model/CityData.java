/*
 * Model of one city in service, with a display title and a city code, both held as plain strings.
 */
package com.lordator.truck.driver.model;

/**
 * 开通城市
 */
public class CityData extends Data {

	private String Title;
	private String CityCode;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

}
