/*
 * Holds today's totals: the order count, TodayIocme and the online time as a String. It also keeps
 * the history entries as OrderHistoryListData objects.
 */
package com.lordator.truck.driver.model;

import java.util.List;

public class OrderHistoryData extends Data {


	private int TodayOrderCount;
	private int TodayIocme;
	private String TodayOnlineTime;
	/**
	 * Null until setList is called, not an empty list.
	 */
	private List<OrderHistoryListData> list;

	public void setTodayOrderCount(int TodayOrderCount) {
		this.TodayOrderCount = TodayOrderCount;
	}
	public int getTodayOrderCount() {
		return TodayOrderCount;
	}

	public void setTodayIocme(int todayIncome) {
		this.TodayIocme = todayIncome;
	}
	public int getTodayIocme() {
		return TodayIocme;
	}

	public void setTodayOnlineTime(String TodayOnlineTime) {
		this.TodayOnlineTime = TodayOnlineTime;
	}
	public String getTodayOnlineTime() {
		return TodayOnlineTime;
	}

	public void setList(List<OrderHistoryListData> list) {
		this.list = list;
	}
	public List<OrderHistoryListData> getList() {
		return list;
	}

}
