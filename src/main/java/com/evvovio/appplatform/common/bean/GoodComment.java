package com.evvovio.appplatform.common.bean;

/**
 * One buyer's comment on a goods item.
 */
public class GoodComment {

	/** Rating in whole stars, handed to SellRatingView.setRaing. */
	private int commentRank;
	private String content;
	private String userName;
	/** Time as "yyyy-MM-dd HH:mm:ss". */
	private String addTime;

	public int getCommentRank() {
		return commentRank;
	}

	public String getContent() {
		return content;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returned as the server's text; nothing here parses it into a date.
	 */
	public String getAddTime() {
		return addTime;
	}
}
