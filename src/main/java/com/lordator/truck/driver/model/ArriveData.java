/*
 * Records an arrival and a departure as unparsed time strings, with integer stay time, stay price,
 * total stay time and an order state code. It stands alone rather than extending Data like most
 * model classes here.
 */
package com.lordator.truck.driver.model;

public class ArriveData  {


	private String ArriveTime;
	private String LeaveTime;
	/**
	 * StayTime and TotalStayTime are stored independently; no setter derives one from the other.
	 */
	private int StayTime;
	private int StayPrice;
	private int TotalStayTime;
	private int OrderState;

	public String getArriveTime() {
		return ArriveTime;
	}

	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}

	public String getLeaveTime() {
		return LeaveTime;
	}

	public void setLeaveTime(String leaveTime) {
		LeaveTime = leaveTime;
	}

	public int getStayTime() {
		return StayTime;
	}

	public void setStayTime(int stayTime) {
		StayTime = stayTime;
	}

	public int getTotalStayTime() {
		return TotalStayTime;
	}

	public void setTotalStayTime(int totalStayTime) {
		TotalStayTime = totalStayTime;
	}

	public int getStayPrice() {
		return StayPrice;
	}

	public void setStayPrice(int stayPrice) {
		StayPrice = stayPrice;
	}

	public int getOrderState() {
		return OrderState;
	}

	public void setOrderState(int orderState) {
		OrderState = orderState;
	}

}
