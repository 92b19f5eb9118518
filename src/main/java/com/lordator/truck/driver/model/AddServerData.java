/*
 * Model of one extra service on an order, holding only its title.
 */
package com.lordator.truck.driver.model;

/**
 * 订单附加服务
 */
public class AddServerData extends Data {

	private String Title;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
