/*
 * One history entry: the order code and ID, the add time string, the route as OrderPosition
 * points, and the AddServerData extras.
 */
package com.lordator.truck.driver.model;

import java.util.List;

public class OrderHistoryListData extends Data {



	private String OrderCode;
	private String AddTime;
	private String OrderID;
	/**
	 * The field and its type share the name OrderPosition; Java reads the type in declarations and
	 * the field in expressions, so both compile. Both lists are null until set.
	 */
	private List<OrderPosition> OrderPosition;
	private List<AddServerData> AddServer;

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setOrderID(String OrderID) {
		this.OrderID = OrderID;
	}
	public String getOrderID() {
		return OrderID;
	}

	public void setOrderPosition(List<OrderPosition> OrderPosition) {
		this.OrderPosition = OrderPosition;
	}
	public List<OrderPosition> getOrderPosition() {
		return OrderPosition;
	}

	public void setAddServer(List<AddServerData> AddServer) {
		this.AddServer = AddServer;
	}
	public List<AddServerData> getAddServer() {
		return AddServer;
	}

	public void setOrderCode(String OrderCode) {
		this.OrderCode = OrderCode;
	}
	public String getOrderCode() {
		return OrderCode;
	}

}
