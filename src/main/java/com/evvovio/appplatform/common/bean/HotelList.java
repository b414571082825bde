package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * One hotel of a chain, drawn as a marker on the hotel map. It rides in the marker's bundle, so
 * it is Serializable.
 */
public class HotelList implements Serializable {

	/**
	 * Kept fixed, because each hotel rides serialised in a map marker's bundle.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/** Chinese name. */
	private String nameCh;
	private String address;
	/**
	 * Unlike HotelInfo, the coordinates arrive as numbers, so no parsing is needed.
	 */
	private double lat;
	private double lng;

	public String getId() {
		return id;
	}

	public String getNameCh() {
		return nameCh;
	}

	public String getAddress() {
		return address;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
