/*
 * Response extending BaseResponse with an int isVerification, 0 until set, and a UserInfo kept by
 * reference. It has the same isVerification field as ReguserResult plus the user record.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class UserResult extends BaseResponse{
	
	private int isVerification;
	private UserInfo userInfo;

	public int getIsVerification() {
		return isVerification;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	public void setIsVerification(int isVerification) {
		this.isVerification = isVerification;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}


}
