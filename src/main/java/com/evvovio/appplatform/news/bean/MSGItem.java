package com.evvovio.appplatform.news.bean;

/**
 * One message of the online message board, with the shop's answer.
 */
public class MSGItem {

	/** "text" or "speech" (msgContent is then the address of the recording). */
	private String type;
	private String userName;
	/**
	 * There are only getters; parsing fills the fields, so each name must match a reply key.
	 */
	private String messageTime;
	private String msgContent;
	/** Address of an attached picture; empty when there is none. */
	private String problemScreenShot;
	/** The answer; empty while there is none. */
	private String recoveryContent;
	/**
	 * Meaningful only when recoveryContent is not empty.
	 */
	private String recoveryTime;

	public String getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getProblemScreenShot() {
		return problemScreenShot;
	}

	public String getRecoveryContent() {
		return recoveryContent;
	}

	public String getRecoveryTime() {
		return recoveryTime;
	}
}
