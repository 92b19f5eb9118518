/*
 * Plain data holder extending Data with an int cdTime, an id and two time values, each behind a
 * getter and setter with no checks; AddTime and ServerTime are raw strings, so any parsing is left
 * to callers.
 */
package com.lordator.truck.driver.model;

public class TimerData extends Data {
	private int cdTime;
	private String id;
	private String AddTime;
	private String ServerTime;

	
	public int getCdTime() {
		return cdTime;
	}
	public void setCdTime(int cdTime) {
		this.cdTime = cdTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	
	
}
