/*
 * Summarises a completed order: its state code, start time, endpoints, mileage and duration, and
 * its fee items. The items are GSGLF, BYF, WLJCF and QT, alongside start, mileage, duration,
 * night, tip and allowance prices. DriverGetPrice is stored as its own value; nothing here adds
 * the items up or checks them against it. It does not extend Data.
 */
package com.lordator.truck.driver.model;

public class OrderFinishDate {


	private int OrderState;
	private String StartTime;
	private String From;
	private String To;
	/**
	 * Amounts are doubles, so sums can show binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
	 * Round the result when formatting it.
	 */
	private double Mileage;
	private double StartPrice;
	private double MileagePrice;
	/**
	 * Duration is an int while DurationPrice is a double; this class fixes no unit for either.
	 */
	private int Duration;
	private double DurationPrice;
	private double NightPrice;
	private double TipPrice;
	private double AllowancePrice;
	private double GSGLF;
	private double BYF;
	private double WLJCF;
	private double QT;
	/**
	 * Kept apart from the fee items above, so read it directly instead of summing them.
	 */
	private double DriverGetPrice;

	public int getOrderState() {
		return OrderState;
	}

	public void setOrderState(int orderState) {
		OrderState = orderState;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getFrom() {
		return From;
	}

	public void setFrom(String from) {
		From = from;
	}

	public String getTo() {
		return To;
	}

	public void setTo(String to) {
		To = to;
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

	public double getMileage() {
		return Mileage;
	}

	public void setMileage(double mileage) {
		Mileage = mileage;
	}

	public double getMileagePrice() {
		return MileagePrice;
	}

	public void setMileagePrice(double mileagePrice) {
		MileagePrice = mileagePrice;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int duration) {
		Duration = duration;
	}

	public double getDurationPrice() {
		return DurationPrice;
	}

	public void setDurationPrice(double durationPrice) {
		DurationPrice = durationPrice;
	}

	public double getNightPrice() {
		return NightPrice;
	}

	public void setNightPrice(double nightPrice) {
		NightPrice = nightPrice;
	}

	public double getTipPrice() {
		return TipPrice;
	}

	public void setTipPrice(double tipPrice) {
		TipPrice = tipPrice;
	}

	public double getAllowancePrice() {
		return AllowancePrice;
	}

	public void setAllowancePrice(double allowancePrice) {
		AllowancePrice = allowancePrice;
	}

	public double getGSGLF() {
		return GSGLF;
	}

	public void setGSGLF(double gSGLF) {
		GSGLF = gSGLF;
	}

	public double getBYF() {
		return BYF;
	}

	public void setBYF(double bYF) {
		BYF = bYF;
	}

	public double getWLJCF() {
		return WLJCF;
	}

	public void setWLJCF(double wLJCF) {
		WLJCF = wLJCF;
	}

	public double getQT() {
		return QT;
	}

	public void setQT(double qT) {
		QT = qT;
	}

	
}
