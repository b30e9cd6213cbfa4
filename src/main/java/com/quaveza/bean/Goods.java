/*
 * Serializable item record for a listing: id, name, image, price, stock, comment, image list,
 * specs, area and collection id. It also carries client-side flags for selection, clearing,
 * collection and count.
 */
package com.quaveza.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Goods implements Serializable {

	/**
	 * A fixed serialVersionUID lets Goods objects serialized earlier still load after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String img;
	private double price;
	/**
	 * An int flag rather than a boolean; this class gives its values no meaning.
	 */
	private int isSelect;
	private String coment;
	/**
	 * Stock is kept as text, while price is a double.
	 */
	private String stock;
	/**
	 * Serializing a Goods also serializes imgList and specs, so ADBean and Specs must be
	 * Serializable as well.
	 */
	private ArrayList<ADBean> imgList;
	private ArrayList<Specs> specs;
	private String goodsArea;
	private String collect_id;

	public boolean isCanClear() {
		return canClear;
	}

	public void setCanClear(boolean canClear) {
		this.canClear = canClear;
	}

	/**
	 * canClear, beCollected and count start as false, false and 0 until they are set.
	 */
	private boolean canClear;

	public String getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	private boolean beCollected;
	private int count;

	public boolean isBeCollected() {
		return beCollected;
	}

	public void setBeCollected(boolean beCollected) {
		this.beCollected = beCollected;
	}

	public String getGoodsArea() {
		return goodsArea;
	}

	public void setGoodsArea(String goodsArea) {
		this.goodsArea = goodsArea;
	}

	public ArrayList<Specs> getSpecs() {
		return specs;
	}

	public void setSpecs(ArrayList<Specs> specs) {
		this.specs = specs;
	}

	public ArrayList<ADBean> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<ADBean> imgList) {
		this.imgList = imgList;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getComent() {
		return coment;
	}

	public void setComent(String coment) {
		this.coment = coment;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

}
