/*
 * Model of the JSON inside a push message's text: title, type, order id and whether to set off at
 * once.
 */
package com.lordator.truck.driver.model;

/**
 * 推送消息 text 中的 JSON
 */
public class PushData extends Data {

	private String Title;
	// 1 新订单, 2 取消订单, 3 完成订单, 4 费用结算
	private String Type;
	private String Orderid;
	// 是否立即出发
	private boolean IsRightNow;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * Type is a string, so the codes must be compared as text such as "1", not as ints.
	 */
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getOrderid() {
		return Orderid;
	}

	public void setOrderid(String orderid) {
		Orderid = orderid;
	}

	public boolean getIsRightNow() {
		return IsRightNow;
	}

	public void setIsRightNow(boolean isRightNow) {
		IsRightNow = isRightNow;
	}

}
