package com.evvovio.appplatform.sell.bean;

/**
 * One goods line of an order in an after-sale detail, with the return data entered for it.
 */
public class ApplyGoodInfo {

	/**
	 * Names the product; recId names the order line.
	 */
	private String goodId;
	/** Id of the order line. */
	private String recId;
	private String goodImg;
	private String goodName;
	/** Spec text (the key keeps its spelling). */
	private String spceName;
	/**
	 * Units on this line. An int left unset reads 0.
	 */
	private int goodNumber;
	/** Unit price. */
	private double goodPrice;
	/** Account the refund of a return goes to. */
	private String account;
	private String expressnumber;
	private String expressname;
	private String reason;
	/** "processing", "rejected", "agreed" or "refund". */
	private String applyStatus;

	public String getGoodId() {
		return goodId;
	}

	public String getRecId() {
		return recId;
	}

	public String getGoodImg() {
		return goodImg;
	}

	public String getGoodName() {
		return goodName;
	}

	public String getSpceName() {
		return spceName;
	}

	public int getGoodNumber() {
		return goodNumber;
	}

	public double getGoodPrice() {
		return goodPrice;
	}

	public String getAccount() {
		return account;
	}

	public String getExpressnumber() {
		return expressnumber;
	}

	public String getExpressname() {
		return expressname;
	}

	public String getReason() {
		return reason;
	}

	public String getApplyStatus() {
		return applyStatus;
	}
}
