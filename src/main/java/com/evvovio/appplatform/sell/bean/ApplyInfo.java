package com.evvovio.appplatform.sell.bean;

/**
 * One row of the after-sale application list.
 */
public class ApplyInfo {

	private String orderId;
	/** Order number shown to the user. */
	private String orderSN;
	private String updatetime;
	/** Ends in "refund", "processing", "rejected" or "agreed". */
	private String state;
	/** Ends in "refund" or "returngood". */
	private String type;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderSN() {
		return orderSN;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	/**
	 * state and type carry a prefix, so match them by their ending, not as whole strings.
	 */
	public String getState() {
		return state;
	}

	public String getType() {
		return type;
	}
}
