/*
 * Model of one notice's full content: title, add time, body text and image source, each a plain
 * string stored as received with no parsing or checks.
 */
package com.lordator.truck.driver.model;

/**
 * 公告详情
 */
public class GetNoticeDetail extends Data {

	private String Title;
	// yyyy-MM-dd HH:mm:ss
	private String AddTime;
	private String Contents;
	private String ImageSrc;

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

	public String getContents() {
		return Contents;
	}

	public void setContents(String contents) {
		Contents = contents;
	}

	/**
	 * Only the stored string; nothing here loads the image.
	 */
	public String getImageSrc() {
		return ImageSrc;
	}

	public void setImageSrc(String imageSrc) {
		ImageSrc = imageSrc;
	}

}
