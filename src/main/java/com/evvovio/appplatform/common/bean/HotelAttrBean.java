package com.evvovio.appplatform.common.bean;

/**
 * An extra service of a hotel order, such as "morning" (breakfast) or "bed", and its price.
 */
public class HotelAttrBean {

	private String name;
	/** Price, formatted with two decimals. */
	private double value;

	public String getName() {
		return name;
	}

	/**
	 * Returned unrounded; the two-decimal form is only how it is shown.
	 */
	public double getValue() {
		return value;
	}
}
