package com.quaveza.bean;

/**
 * One row of the message centre: a title, its text, a date and a kind of message.
 */
public class NotifyMsg {
	private String name;
	private String content;
	private String time;
	private int type;

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
