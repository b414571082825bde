package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * A coupon of the shop. The coupon list returns the chosen one as the "readusebean" extra, so it
 * is Serializable.
 */
public class StoreCoupon implements Serializable {

	/**
	 * Kept fixed so a coupon passed as an extra still reads back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String couponSn;
	/** "1" spend-threshold, "2" direct reduction, "3" discount. */
	private String couponType;
	/** Money off, or for a discount coupon the tenths paid (8 is 80%). */
	private double amount;
	/** Spend needed by a spend-threshold coupon. */
	private double min_amount;
	private String lastuseDate;
	/** 0 usable, 1 expired, 2 used. */
	private int state;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCouponSn() {
		return couponSn;
	}

	public String getCouponType() {
		return couponType;
	}

	/**
	 * For type "3", 8 on a 100 order leaves 80 to pay; for the other types, 8 means 8 off.
	 */
	public double getAmount() {
		return amount;
	}

	public double getMin_amount() {
		return min_amount;
	}

	public String getLastuseDate() {
		return lastuseDate;
	}

	public int getState() {
		return state;
	}
}
