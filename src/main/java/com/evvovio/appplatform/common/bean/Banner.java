package com.evvovio.appplatform.common.bean;

/**
 * One slide of the home banner; the field names are the keys of the server's slides.
 */
public class Banner {

	/** Caption shown under the banner while this slide is current. */
	private String name;
	/** Address of the slide image that the banner pager loads. */
	private String imageUrl;

	/**
	 * There are no setters; the fields are filled only when the server's reply is parsed.
	 */
	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
