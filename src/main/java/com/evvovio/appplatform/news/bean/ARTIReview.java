/*
 * Holds five text values of one comment: article id and title, comment text, author name and time.
 * They are exposed only through getters, with no setters or logic.
 */
package com.evvovio.appplatform.news.bean;

/**
 * One of the user's own article comments.
 */
public class ARTIReview {

	private String articleId;
	private String articleTitle;
	private String reviewMsg;
	private String userName;
	private String reviewTime;

	public String getArticleId() {
		return articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getReviewMsg() {
		return reviewMsg;
	}

	public String getUserName() {
		return userName;
	}

	public String getReviewTime() {
		return reviewTime;
	}
}
