package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * A shipping method, returned by the express picker as the "express" extra, so it is
 * Serializable.
 */
public class ExpressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Sent as the order's shippingid. */
	private int sendtype_id;
	private String name;
	/** Shipping fee. */
	private double price;

	public int getSendtype_id() {
		return sendtype_id;
	}

	public String getName() {
		return name;
	}

	/**
	 * A double: sums of fees can carry rounding, e.g. 0.1 + 0.2 = 0.30000000000000004.
	 */
	public double getPrice() {
		return price;
	}
}
