/*
 * Holds one comment on a goods: its author, its text, its star count and the list of its picture
 * URLs.
 */
package com.quaveza.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods comment: who wrote it, the text, 0-5 stars and its picture URLs.
 */
public class IComent {
	private String person;
	private String content;
	private int star;
	private ArrayList<String> cmts;

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	/**
	 * This returns the stored list itself, typed as List, and gives null until setCmts is called.
	 */
	public List<String> getCmts() {
		return cmts;
	}

	public void setCmts(ArrayList<String> cmts) {
		this.cmts = cmts;
	}
}
