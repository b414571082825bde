package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * A goods row as the cart, goods lists and order goods lists send it. It is handed to the
 * goods detail screen as the "productbean" extra, so it is Serializable.
 */
public class GoodsItem implements Serializable {

	/**
	 * Kept fixed, because the item travels as the "productbean" extra. The nested GoodSpac must
	 * stay Serializable as well.
	 */
	private static final long serialVersionUID = 1L;

	/** Goods id. */
	private String id;
	private String name;
	private String imgUrl;
	/** Selling price; for points goods in an order, the points. */
	private double nowPrice;
	/** Original price; 0 hides the struck-through price. */
	private double marketPrice;
	/** Points the item costs in the points mall. */
	private int integration;
	/** 1 when the item ships free. */
	private int is_shopping;
	/** Quantity in the cart or the order. */
	private int goodsNum;
	/** 1 when the item is out of stock. */
	private int state;
	/** The chosen spec; may be null in an order goods list. */
	private GoodSpac specs;
	/** Spec text shown when specs is null. */
	private String specName;
	/** Id of the order line, sent back when the line is returned. */
	private String recId;
	/** 0 while the order line can still be returned. */
	private int tuiHuo;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Both prices are doubles, so sums of them carry floating-point rounding; format them before
	 * showing.
	 */
	public double getNowPrice() {
		return nowPrice;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public int getIntegration() {
		return integration;
	}

	public int getIs_shopping() {
		return is_shopping;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	/**
	 * Only 1 means out of stock; any other value is treated as available.
	 */
	public int getState() {
		return state;
	}

	public GoodSpac getSpecs() {
		return specs;
	}

	public String getSpecName() {
		return specName;
	}

	public String getRecId() {
		return recId;
	}

	public int getTuiHuo() {
		return tuiHuo;
	}

	/**
	 * The only setter, so the quantity is the one field the app changes after parsing.
	 */
	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}
}
