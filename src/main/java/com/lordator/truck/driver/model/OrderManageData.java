/*
 * Model of one order in the order-management list: id, integer state, from and to places, the
 * driver's share as a double, start time and a waypoint list.
 */
package com.lordator.truck.driver.model;

import java.util.List;

/**
 * 订单管理列表项。WayPointList is null until set.
 */
public class OrderManageData extends Data {

	private String ID;
	// -2/-1 已取消, 1 已接单, 2 已出发, 3 待支付, 4 确认支付, 5 已付款
	private int OrderState;
	private String From;
	private String To;
	// 司机所得金额
	private double DriverGetPrice;
	private String StartTime;
	private List<WayPointData> WayPointList;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public int getOrderState() {
		return OrderState;
	}

	public void setOrderState(int orderState) {
		OrderState = orderState;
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

	/**
	 * A double, so sums of amounts can carry binary rounding; format the value before showing it.
	 */
	public double getDriverGetPrice() {
		return DriverGetPrice;
	}

	public void setDriverGetPrice(double driverGetPrice) {
		DriverGetPrice = driverGetPrice;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public List<WayPointData> getWayPointList() {
		return WayPointList;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through
	 * getWayPointList.
	 */
	public void setWayPointList(List<WayPointData> wayPointList) {
		WayPointList = wayPointList;
	}

}
