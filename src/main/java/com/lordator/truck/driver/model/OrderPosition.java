/*
 * Marks one route point with an Index, latitude, longitude and two title strings, Title and
 * TitleBack.
 */
package com.lordator.truck.driver.model;

public class OrderPosition extends Data {


	private int Index;
	/**
	 * Coordinates default to 0.0, so an unset point cannot be told apart from one at latitude 0,
	 * longitude 0.
	 */
	private double Lat;
	private double Lng;
	private String Title;
	private String TitleBack;

	public void setIndex(int Index) {
		this.Index = Index;
	}
	public int getIndex() {
		return Index;
	}

	public void setLat(double Lat) {
		this.Lat = Lat;
	}
	public double getLat() {
		return Lat;
	}

	public void setLng(double Lng) {
		this.Lng = Lng;
	}
	public double getLng() {
		return Lng;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}
	public String getTitle() {
		return Title;
	}

	public void setTitleBack(String TitleBack) {
		this.TitleBack = TitleBack;
	}
	public String getTitleBack() {
		return TitleBack;
	}

}
