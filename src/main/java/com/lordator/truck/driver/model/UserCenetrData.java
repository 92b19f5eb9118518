/*
 * Data holder extending Data with text fields for id, phone, face URL, car model and license, int
 * counts for orders, rank and RecState, an average score and a list of ListEvaluate entries. Every
 * getter returns the stored value and every setter overwrites it, with no validation or copying.
 */
package com.lordator.truck.driver.model;

import java.util.List;

public class UserCenetrData extends Data {
	/**
	 * Fixed serialization version, checked when a serialized instance is read back, so changing it
	 * stops earlier serialized objects from loading.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String CarModelsTitle;
	private String FaceUrl;
	private String Phone;
	private String LogBill;
	private String CarLicense;
	private int OrderNum;
	/**
	 * Boxed Float, so unlike the int fields it can be null, and unboxing getAvgIntegral() into a
	 * float then throws NullPointerException.
	 */
	private Float AvgIntegral;
	private int Rank;

	/**
	 * The field is named List, like the imported type; Java keeps variable and type names apart,
	 * so both still resolve.
	 */
	private List<ListEvaluate> List;
	private int RecState;
	
	
	
	
	
	public int getRecState() {
		return RecState;
	}

	public void setRecState(int recState) {
		RecState = recState;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getLogBill() {
		return LogBill;
	}

	public void setLogBill(String logBill) {
		LogBill = logBill;
	}

	public List<ListEvaluate> getList() {
		return List;
	}

	public void setList(List<ListEvaluate> list) {
		List = list;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFaceUrl() {
		return FaceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		FaceUrl = faceUrl;
	}

	public String getCarLicense() {
		return CarLicense;
	}

	public void setCarLicense(String carLicense) {
		CarLicense = carLicense;
	}

	public String getCarModelsTitle() {
		return CarModelsTitle;
	}

	public void setCarModelsTitle(String carModelsTitle) {
		CarModelsTitle = carModelsTitle;
	}

	public int getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}

	public Float getAvgIntegral() {
		return AvgIntegral;
	}

	public void setAvgIntegral(Float avgIntegral) {
		AvgIntegral = avgIntegral;
	}

	public int getRank() {
		return Rank;
	}

	public void setRank(int rank) {
		Rank = rank;
	}
	
	
}
