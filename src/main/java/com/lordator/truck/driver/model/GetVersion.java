/*
 * Carries a version check reply: a Url, the NewVersion string and IsAutoUpdate. IsAutoUpdate is a
 * String, not a boolean, so callers must compare its text to decide.
 */
package com.lordator.truck.driver.model;

public class GetVersion extends Data {


	private String Url;
	private String NewVersion;
	private String IsAutoUpdate;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String Url) {
		this.Url = Url;
	}

	public String getNewVersion() {
		return NewVersion;
	}

	public void setNewVersion(String NewVersion) {
		this.NewVersion = NewVersion;
	}

	public String getIsAutoUpdate() {
		return IsAutoUpdate;
	}

	public void setIsAutoUpdate(String IsAutoUpdate) {
		this.IsAutoUpdate = IsAutoUpdate;
	}

}
