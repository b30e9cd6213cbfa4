package com.quaveza.bean;

import java.io.Serializable;

/**
 * One banner page: an image (a URL, or a drawable in imgPath for the local banners) and the page
 * it opens (toUrl).
 */
public class ADBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String imgUrl;
	private String toUrl;
	private Integer imgPath;

	public ADBean() {
	}

	public ADBean(String id, String imgUrl) {
		this.id = id;
		this.imgUrl = imgUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

	public Integer getImgPath() {
		return imgPath;
	}

	public void setImgPath(Integer imgPath) {
		this.imgPath = imgPath;
	}
}
