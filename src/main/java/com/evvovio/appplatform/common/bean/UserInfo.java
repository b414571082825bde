/*
 * Mutable user record that nests a DefaultAddress beside five scalar fields. It is the payload of
 * UserResult, WXUserInfoResponse and WechatLoginResult.
 */
package com.evvovio.appplatform.common.bean;

public class UserInfo {

	/**
	 * setDefaultAddress keeps the given object, so two UserInfo instances given the same
	 * DefaultAddress see each other's edits.
	 */
	private DefaultAddress defaultAddress;
	/**
	 * integral_amount is an int, 0 until set, and nothing here rejects negative values.
	 */
	private int integral_amount;
	/**
	 * pwd is held exactly as given, and getPwd returns it unchanged.
	 */
	private String pwd;
	private String userImg;
	private String userid;
	private String username;

	public UserInfo() {

	}

	public DefaultAddress getDefaultAddress() {
		return defaultAddress;
	}

	public int getIntegral_amount() {
		return integral_amount;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setDefaultAddress(DefaultAddress defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public void setIntegral_amount(int integral_amount) {
		this.integral_amount = integral_amount;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
