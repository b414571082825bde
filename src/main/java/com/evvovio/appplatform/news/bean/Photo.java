package com.evvovio.appplatform.news.bean;

/**
 * One picture of an album.
 */
public class Photo {

	/**
	 * Field names must match the reply's keys; there are no setters.
	 */
	private String picUrl;
	private String title;

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}
}
