/*
 * Model of one location fix: coordinates as doubles, plus province, city, district, road, two
 * codes and four address forms as strings. Each field holds only what its setter was given, and no
 * address form is built from the others, so whoever creates the fix must fill each one.
 */
package com.lordator.truck.driver.model;

/**
 * One location fix, sent in the "intent_location_action" broadcast and cached in AppContext.
 */
public class LocationData extends Data {

	/**
	 * Primitive doubles default to 0.0, so a fix whose coordinates were never set reads as 0, 0
	 * rather than null.
	 */
	private double Latitude;
	private double Longitude;
	/**
	 * Unlike the coordinates, the string fields stay null until they are set.
	 */
	private String Province;
	// 区域编码
	private String Adcode;
	private String Road;
	/**
	 * CityCode is kept apart from Adcode, and both are stored as text.
	 */
	private String CityCode;
	private String City;
	private String District;
	// 完整地址
	private String Address;
	// 城市+区县+道路+POI名称
	private String PoiAddress;
	// 城市+区县+道路
	private String ShortAddress;
	// POI名称
	private String AddressName;

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getAdcode() {
		return Adcode;
	}

	public void setAdcode(String adcode) {
		Adcode = adcode;
	}

	public String getRoad() {
		return Road;
	}

	public void setRoad(String road) {
		Road = road;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPoiAddress() {
		return PoiAddress;
	}

	public void setPoiAddress(String poiAddress) {
		PoiAddress = poiAddress;
	}

	public String getShortAddress() {
		return ShortAddress;
	}

	public void setShortAddress(String shortAddress) {
		ShortAddress = shortAddress;
	}

	public String getAddressName() {
		return AddressName;
	}

	public void setAddressName(String addressName) {
		AddressName = addressName;
	}

}
