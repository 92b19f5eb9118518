/*
 * Model of one entry in the notice list, holding only the id, title and add time; the body and
 * image are fields of GetNoticeDetail instead.
 */
package com.lordator.truck.driver.model;

/**
 * 公告列表项
 */
public class NoticeData extends Data {

	private String ID;
	private String Title;
	private String AddTime;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

}
