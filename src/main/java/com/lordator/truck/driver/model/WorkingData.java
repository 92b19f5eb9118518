/*
 * Holds one order as a flat bean extending Data: route and contact text, a list of WayPointData
 * stops, several time strings, a breakdown of price parts and a list of AdditionalServicesData.
 * Getters and setters pass values straight through; the list setters keep the caller's list rather
 * than a copy, so later changes to that list show here too.
 */
package com.lordator.truck.driver.model;

import java.util.List;

public class WorkingData extends Data {
	// 材料内容
	private String Contents;
	// 出发时间
	private String DepartureTime;
	// 预约人姓名
	private String ContactName;
	// 预约人电话
	private String ContactPhone;
	// 途经点
	private List<WayPointData> WayPointList;
	/**
	 * TStayTime and StayTime are separate ints; nothing here ties them to each other or to each
	 * stop's own StayTime.
	 */
	private int TStayTime;

	private String ID;

	// 司机留言
	private String Masseges;

	// 是否立即出发
	private String IsRightNow;

	// 是否是指定订单
	private String IsDesignateOrder;

	// 公里数
	private String Kilometers;

	private int StayTime;

	// 预约时间
	private String AddTime;

	/**
	 * Kept as text next to AddTime, so comparing the two needs parsing by the caller.
	 */
	private String ServerTime;

	// 原价
	private int OriginPrice;

	// 客户实付款
	private double NeedCustomPayPrice;

	// 司机所得金额
	private double DriverGetPrice;

	// 起步价
	private double StartPrice;

	// 里程费
	private double AddPrice;

	// 等待费
	private double StayPrice;

	// 夜间服务费
	private double NightPrice;

	// 补助费
	private double AllowancePrice;

	// 小费
	private double TipPrice;

	/**
	 * GSGLF, BYF, WLJCF and QT are ints while the amounts above are doubles; adding them together
	 * promotes the sum to double.
	 */
	private int GSGLF;

	private int BYF;

	private int WLJCF;

	// 其他
	private int QT;

	private String PackageImageUrl;

	private List<AdditionalServicesData> AdditionalServices;

	public String getContents() {
		return Contents;
	}

	public void setContents(String contents) {
		Contents = contents;
	}

	public String getDepartureTime() {
		return DepartureTime;
	}

	public void setDepartureTime(String departureTime) {
		DepartureTime = departureTime;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	/**
	 * Returns the stored list itself, or null when never set, since the field has no initial
	 * value.
	 */
	public List<WayPointData> getWayPointList() {
		return WayPointList;
	}

	public void setWayPointList(List<WayPointData> wayPointList) {
		WayPointList = wayPointList;
	}

	public int getTStayTime() {
		return TStayTime;
	}

	public void setTStayTime(int tStayTime) {
		TStayTime = tStayTime;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getMasseges() {
		return Masseges;
	}

	/**
	 * The parameter is spelled messages while the field and accessors use Masseges; the parameter
	 * name has no effect outside this method.
	 */
	public void setMasseges(String messages) {
		Masseges = messages;
	}

	/**
	 * IsRightNow is a String rather than a boolean, and no allowed values are defined here, so
	 * callers must compare the text themselves.
	 */
	public String getIsRightNow() {
		return IsRightNow;
	}

	public void setIsRightNow(String isRightNow) {
		IsRightNow = isRightNow;
	}

	public String getIsDesignateOrder() {
		return IsDesignateOrder;
	}

	public void setIsDesignateOrder(String isDesignateOrder) {
		IsDesignateOrder = isDesignateOrder;
	}

	/**
	 * Kilometers is text and has to be parsed before any distance or fare arithmetic.
	 */
	public String getKilometers() {
		return Kilometers;
	}

	public void setKilometers(String kilometers) {
		Kilometers = kilometers;
	}

	public int getStayTime() {
		return StayTime;
	}

	public void setStayTime(int stayTime) {
		StayTime = stayTime;
	}

	/**
	 * OriginPrice is an int while NeedCustomPayPrice and DriverGetPrice are doubles, so fractional
	 * amounts survive only in the double fields.
	 */
	public int getOriginPrice() {
		return OriginPrice;
	}

	public void setOriginPrice(int originPrice) {
		OriginPrice = originPrice;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getServerTime() {
		return ServerTime;
	}

	public void setServerTime(String serverTime) {
		ServerTime = serverTime;
	}

	public double getNeedCustomPayPrice() {
		return NeedCustomPayPrice;
	}

	public void setNeedCustomPayPrice(double needCustomPayPrice) {
		NeedCustomPayPrice = needCustomPayPrice;
	}

	public double getDriverGetPrice() {
		return DriverGetPrice;
	}

	public void setDriverGetPrice(double driverGetPrice) {
		DriverGetPrice = driverGetPrice;
	}

	public double getStartPrice() {
		return StartPrice;
	}

	public void setStartPrice(double startPrice) {
		StartPrice = startPrice;
	}

	public double getAddPrice() {
		return AddPrice;
	}

	public void setAddPrice(double addPrice) {
		AddPrice = addPrice;
	}

	public double getStayPrice() {
		return StayPrice;
	}

	public void setStayPrice(double stayPrice) {
		StayPrice = stayPrice;
	}

	public double getNightPrice() {
		return NightPrice;
	}

	public void setNightPrice(double nightPrice) {
		NightPrice = nightPrice;
	}

	public double getAllowancePrice() {
		return AllowancePrice;
	}

	public void setAllowancePrice(double allowancePrice) {
		AllowancePrice = allowancePrice;
	}

	public double getTipPrice() {
		return TipPrice;
	}

	public void setTipPrice(double tipPrice) {
		TipPrice = tipPrice;
	}

	public int getGSGLF() {
		return GSGLF;
	}

	public void setGSGLF(int gSGLF) {
		GSGLF = gSGLF;
	}

	public int getBYF() {
		return BYF;
	}

	public void setBYF(int bYF) {
		BYF = bYF;
	}

	public int getWLJCF() {
		return WLJCF;
	}

	public void setWLJCF(int wLJCF) {
		WLJCF = wLJCF;
	}

	public int getQT() {
		return QT;
	}

	public void setQT(int qT) {
		QT = qT;
	}

	public String getPackageImageUrl() {
		return PackageImageUrl;
	}

	public void setPackageImageUrl(String packageImageUrl) {
		PackageImageUrl = packageImageUrl;
	}

	/**
	 * Like the way-point list, returns the stored reference, or null when unset.
	 */
	public List<AdditionalServicesData> getAdditionalServices() {
		return AdditionalServices;
	}

	public void setAdditionalServices(
			List<AdditionalServicesData> additionalServices) {
		AdditionalServices = additionalServices;
	}

}
