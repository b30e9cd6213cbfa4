package com.quaveza.bean;

import java.io.Serializable;

/**
 * A banner or goods picture: an image URL (or a drawable resource in imgPath), and the page a tap
 * opens.
 */
public class ADBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String imgUrl;
	private String toUrl;
	/** A drawable resource shown instead of imgUrl when set. */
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
