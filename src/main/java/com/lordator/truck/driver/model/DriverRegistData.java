/*
 * Model of the driver record that registration returns: its string id and its integer state.
 */
package com.lordator.truck.driver.model;

/**
 * 注册返回的司机信息
 */
public class DriverRegistData extends Data {

	private String ID;
	// 审核状态，作为 "code" 传给资料完善页
	private int State;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

}
