/*
 * Model of one customer evaluation: the time it was added, the message text and a float score.
 */
package com.lordator.truck.driver.model;

/**
 * 客户评价
 */
public class ListEvaluate extends Data {

	private String AddTime;
	private String Message;
	// 评分，直接作为星级显示
	private float Integral;

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	/**
	 * A float, so a fractional score such as 4.5 is kept as it is.
	 */
	public float getIntegral() {
		return Integral;
	}

	public void setIntegral(float integral) {
		Integral = integral;
	}

}
