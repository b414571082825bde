package com.evvovio.appplatform.sell.bean;

/**
 * One of the user's own goods reviews, with the shop's reply.
 */
public class ReviewGoods {

	/** Rating in whole stars, handed to SellRatingView.setRaing. */
	private int evaluation;
	/**
	 * The field names are the JSON keys of a review, in camel case unlike the order beans.
	 */
	private String goodsName;
	private String reviewMsg;
	private String userName;
	private String reviewTime;
	/** Empty while the shop has not replied. */
	private String reply;

	/**
	 * An int, so SellRatingView never shows a half-filled star for it.
	 */
	public int getEvaluation() {
		return evaluation;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getReviewMsg() {
		return reviewMsg;
	}

	public String getUserName() {
		return userName;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public String getReply() {
		return reply;
	}
}
