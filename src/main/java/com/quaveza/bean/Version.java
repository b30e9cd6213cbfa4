/*
 * Carries the newest release the server reports: a numeric version code, a version name, a URL and
 * a description text. The version code can be set here but is not read back through this class.
 */
package com.quaveza.bean;

/**
 * The latest release the server names.
 */
public class Version {
	private long versionCode;
	private String versionName;
	private String url;
	private String description;

	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
