package com.evvovio.appplatform.common.bean;

import java.util.List;

/**
 * The hotel shown by the room list and the introduction screen.
 */
public class HotelInfo {

	/** Addresses of the hotel pictures for the banner. */
	private List<String> attr;
	private String address;
	/** Description as HTML. */
	private String desc;
	/** Latitude as decimal text, parsed with Double.valueOf. */
	private String lat;
	/** Longitude as decimal text, parsed with Double.valueOf. */
	private String lng;

	/**
	 * Null when the reply has no pictures.
	 */
	public List<String> getAttr() {
		return attr;
	}

	public String getAddress() {
		return address;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * This is text, not a number. Double.valueOf throws NumberFormatException on empty or
	 * malformed values, and NullPointerException on null.
	 */
	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
