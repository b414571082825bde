/*
 * Response extending BaseResponse with a UserInfo and an int userstatus that reads 0 until set.
 * Its fields and accessors match WechatLoginResult exactly.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class WXUserInfoResponse  extends BaseResponse{
 
	private UserInfo userInfo;
	private int userstatus;
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public int getUserstatus() {
		return userstatus;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public void setUserstatus(int userstatus) {
		this.userstatus = userstatus;
	}
	 
}
