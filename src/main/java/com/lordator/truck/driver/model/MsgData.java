/*
 * Model of one in-site message: string id, title, time and content, plus an integer read flag.
 */
package com.lordator.truck.driver.model;

/**
 * 站内消息
 */
public class MsgData extends Data {

	private String ID;
	private String Title;
	private String Time;
	private String Content;
	// 0 未读, 1 已读
	private int IsRead;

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

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * An int, not a boolean, so values other than 0 and 1 pass through unchecked.
	 */
	public int getIsRead() {
		return IsRead;
	}

	public void setIsRead(int isRead) {
		IsRead = isRead;
	}

}
