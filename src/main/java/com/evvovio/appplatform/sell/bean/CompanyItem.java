package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * A store of the company: contact data, logo, introduction and position. Handed to the store
 * info screen as an extra, so it is Serializable.
 */
public class CompanyItem implements Serializable {

	/**
	 * Kept at 1L; changing it makes instances written with the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String tel;
	private String address;
	private String logourl;
	/** Introduction as HTML. */
	private String intro;
	/** Decimal text, parsed with Double.parseDouble. */
	private String latitude;
	/** Decimal text, parsed with Double.parseDouble. */
	private String longitude;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}

	public String getLogourl() {
		return logourl;
	}

	public String getIntro() {
		return intro;
	}

	/**
	 * Both coordinates throw on parsing when empty or null, so a store without a position must be
	 * checked first.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
