package com.evvovio.appplatform.sell.bean;

import java.util.List;

/**
 * The order an after-sale detail belongs to, with its goods lines.
 */
public class ApplyOrderGoodDetail {

	/**
	 * The snake-case names are the reply's keys and must stay as they are.
	 */
	private String order_sn;
	private String consignee;
	private String mobile;
	/** Amount as decimal text, parsed with Double.parseDouble. */
	private String order_amount;
	private String add_time;
	private List<ApplyGoodInfo> goodsList;

	public String getOrder_sn() {
		return order_sn;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Double.parseDouble throws NumberFormatException on empty or non-numeric text, and
	 * NullPointerException on null.
	 */
	public String getOrder_amount() {
		return order_amount;
	}

	public String getAdd_time() {
		return add_time;
	}

	public List<ApplyGoodInfo> getGoodsList() {
		return goodsList;
	}
}
