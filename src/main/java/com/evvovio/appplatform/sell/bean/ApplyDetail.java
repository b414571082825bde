package com.evvovio.appplatform.sell.bean;

/**
 * An after-sale application as getOrderApplyDetail returns it.
 */
public class ApplyDetail {

	/** Account the refund goes to (the key keeps its spelling). */
	private String alipayAcount;
	private String reason;
	/** "processing", "rejected", "agreed" or "refund". */
	private String state;

	/**
	 * The getter follows the field's spelling; renaming the field changes the key it is read from.
	 */
	public String getAlipayAcount() {
		return alipayAcount;
	}

	public String getReason() {
		return reason;
	}

	public String getState() {
		return state;
	}
}
