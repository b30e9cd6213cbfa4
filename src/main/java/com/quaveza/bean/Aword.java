package com.quaveza.bean;

/**
 * One line of two lists: an insurance package (id = package_id, content, type 0 chosen here,
 * 1 can be chosen, 2 the "none" placeholder, 3 chosen on the server) or a cashback award
 * (money, num = policy number).
 */
public class Aword {
	private String id;
	private String content;
	private int type;
	private String money;
	private String num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
