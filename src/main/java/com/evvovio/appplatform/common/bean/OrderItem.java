package com.evvovio.appplatform.common.bean;

/**
 * One row of the order list.
 */
public class OrderItem {

	/**
	 * The id used in requests. ordersn is what the user sees.
	 */
	private String orderId;
	/** Order number shown to the user. */
	private String ordersn;
	private String time;
	/** "integralMall" for points orders, which show integral instead of money. */
	private String orderType;
	/**
	 * Shown in place of orderAmount when orderType is "integralMall".
	 */
	private int integral;
	private double orderAmount;
	/** 0 hides the discount line. */
	private double discount;
	private String goodImg;
	/** Trade status 0 to 7. */
	private int orderStatus;
	/** 0 not shipped, 2 received, 4 returned. */
	private int shippingStatus;

	public String getOrderId() {
		return orderId;
	}

	public String getOrdersn() {
		return ordersn;
	}

	public String getTime() {
		return time;
	}

	public String getOrderType() {
		return orderType;
	}

	public int getIntegral() {
		return integral;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public double getDiscount() {
		return discount;
	}

	public String getGoodImg() {
		return goodImg;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getShippingStatus() {
		return shippingStatus;
	}
}
