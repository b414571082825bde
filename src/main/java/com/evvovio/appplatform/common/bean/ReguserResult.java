/*
 * Response extending BaseResponse with a single int isVerification. It reads 0 until
 * setIsVerification is called, and no range of values is enforced.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class ReguserResult extends BaseResponse{
	
	private int isVerification;

	public int getIsVerification() {
		return isVerification;
	}

	public void setIsVerification(int isVerification) {
		this.isVerification = isVerification;
	}

	
}
