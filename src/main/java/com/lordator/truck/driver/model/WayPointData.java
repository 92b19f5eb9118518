/*
 * Describes one stop on a route and doubles as an ORMLite row in tb_address_history. Only the
 * fields marked @DatabaseField (dbId, Lat, Lng, Title, TitleBackup, Index) are stored; ID, State,
 * contact and time fields exist only in memory, so an object read back from the table has them
 * null or 0.
 */
package com.lordator.truck.driver.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_address_history")
public class WayPointData extends Data {
	/**
	 * A plain stored column, not the key; ORMLite names each column after its field by default, so
	 * renaming any annotated field changes the table schema.
	 */
	@DatabaseField
	private double dbId;

	private String ID;
	private int State;
	private String ContactName;
	private String ContactPhone;
	private String ArriveTime;
	private int StayTime;
	private String LeaveTime;
	@DatabaseField
	private double Lat;
	@DatabaseField
	private double Lng;
	/**
	 * Title is the primary key, so two points with the same Title map to one row and a later write
	 * replaces or conflicts with the earlier one.
	 */
	@DatabaseField(id = true)
	private String Title;
	@DatabaseField
	private String TitleBackup;
	@DatabaseField
	private int Index;

	public double getDbId() {
		return dbId;
	}

	public void setDbId(double dbId) {
		this.dbId = dbId;
	}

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

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public String getArriveTime() {
		return ArriveTime;
	}

	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}

	public int getStayTime() {
		return StayTime;
	}

	public void setStayTime(int stayTime) {
		StayTime = stayTime;
	}

	public String getLeaveTime() {
		return LeaveTime;
	}

	public void setLeaveTime(String leaveTime) {
		LeaveTime = leaveTime;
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

	public void setTitleBackup(String TitleBackup) {
		this.TitleBackup = TitleBackup;
	}

	public String getTitleBackup() {
		return TitleBackup;
	}

	public void setIndex(int Index) {
		this.Index = Index;
	}

	public int getIndex() {
		return Index;
	}
}
