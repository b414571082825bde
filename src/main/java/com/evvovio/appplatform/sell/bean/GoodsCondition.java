package com.evvovio.appplatform.sell.bean;

/**
 * One goods line of an AddOrderConditionBean; the field names are the JSON keys.
 */
public class GoodsCondition {

	private String goodsid;
	private String specid;
	/**
	 * Sent as text, e.g. a quantity of 3 goes as "3".
	 */
	private String goodsnumber;
	/** Unit price, or the points per unit for a points-mall order. */
	private double goodsprice;

	/**
	 * Only setters: the JSON is built from the fields, so renaming one changes the key sent.
	 */
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public void setSpecid(String specid) {
		this.specid = specid;
	}

	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}

	public void setGoodsprice(double goodsprice) {
		this.goodsprice = goodsprice;
	}
}
