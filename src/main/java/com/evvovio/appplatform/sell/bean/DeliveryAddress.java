package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * A delivery address picked from the address list and returned as the "readusebean" extra, so
 * it is Serializable.
 */
public class DeliveryAddress implements Serializable {

	/**
	 * Kept at 1L; changing it makes instances written with the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String address_id;
	private String province;
	private String city;
	/** May be null. */
	private String district;
	/** Street and number. */
	private String address;

	public String getAddress_id() {
		return address_id;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Concatenating a null district writes "null" into the text, so joiners must skip it.
	 */
	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}
}
