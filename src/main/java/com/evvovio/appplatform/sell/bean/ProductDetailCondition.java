package com.evvovio.appplatform.sell.bean;

/**
 * The order-wide part of an AddOrderConditionBean; the field names are the JSON keys.
 */
public class ProductDetailCondition {

	/**
	 * Gson leaves null fields out by default, so an unset couponid, extensioncode or extensionid
	 * sends no key at all.
	 */
	private String token;
	private String userid;
	private String addressid;
	private String shippingid;
	private String shippingfee;
	/** Not set when no coupon is used. */
	private String couponid;
	/** The buyer's message. */
	private String postscript;
	/**
	 * The amounts go as JSON numbers and are 0 when unset; shippingfee and integral go as strings.
	 */
	private double goodsamount;
	private double orderamount;
	/** Points the order costs. */
	private String integral;
	/** Activity type; not set for a common order. */
	private String extensioncode;
	/** Activity id; not set for a common order. */
	private String extensionid;

	/**
	 * Every field name is the JSON key the server receives, so renaming one changes the request.
	 */
	public String getAddressid() {
		return addressid;
	}

	public String getShippingid() {
		return shippingid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public void setShippingid(String shippingid) {
		this.shippingid = shippingid;
	}

	public void setShippingfee(String shippingfee) {
		this.shippingfee = shippingfee;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public void setGoodsamount(double goodsamount) {
		this.goodsamount = goodsamount;
	}

	public void setOrderamount(double orderamount) {
		this.orderamount = orderamount;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setExtensioncode(String extensioncode) {
		this.extensioncode = extensioncode;
	}

	public void setExtensionid(String extensionid) {
		this.extensionid = extensionid;
	}
}
