/*
 * Holds one extra service's Title; GrabOrderData keeps a list of these.
 */
package com.lordator.truck.driver.model;

public class AdditionalServicesData extends Data {


	private String Title;

	public void setTitle(String Title) {
		this.Title = Title;
	}
	public String getTitle() {
		return Title;
	}

}
