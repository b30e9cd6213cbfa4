package com.quaveza.bean;

/**
 * One news row. The field names are the keys of News.GetList's list entries; img is a drawable
 * resource id.
 */
public class LiFan_zixun_bean {
	private int id;
	private String title;
	private String created;
	private int img;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
