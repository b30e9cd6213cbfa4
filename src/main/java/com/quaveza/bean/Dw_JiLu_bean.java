/*
 * Holds one record made of two Double values and a time string.
 */
package com.quaveza.bean;

public class Dw_JiLu_bean {

	/**
	 * Boxed Double fields stay null until they are set, unlike primitive doubles.
	 */
	private Double dw_jingdu;
	private Double dw_weidu;
	private String dw_time;

	public Double getDw_jingdu() {
		return dw_jingdu;
	}

	public void setDw_jingdu(Double dw_jingdu) {
		this.dw_jingdu = dw_jingdu;
	}

	public Double getDw_weidu() {
		return dw_weidu;
	}

	public void setDw_weidu(Double dw_weidu) {
		this.dw_weidu = dw_weidu;
	}

	public String getDw_time() {
		return dw_time;
	}

	public void setDw_time(String dw_time) {
		this.dw_time = dw_time;
	}

}
