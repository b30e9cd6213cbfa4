/*
 * Pairs an int image value with a name string for one entry; both can be changed through setters.
 */
package com.quaveza.bean;

public class LiFan_ShangCheng_bean {

	private int img_lifan_shangcheng_btm;
	private String txt_tName;

	public int getImg_lifan_shangcheng_btm() {
		return img_lifan_shangcheng_btm;
	}

	public void setImg_lifan_shangcheng_btm(int img_lifan_shangcheng_btm) {
		this.img_lifan_shangcheng_btm = img_lifan_shangcheng_btm;
	}

	public String getTxt_tName() {
		return txt_tName;
	}

	public void setTxt_tName(String txt_tName) {
		this.txt_tName = txt_tName;
	}

}
