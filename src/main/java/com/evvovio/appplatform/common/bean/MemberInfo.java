/*
 * Response that adds one MemberDetail to what BaseResponse carries; the detail is stored and
 * returned as the same object.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class MemberInfo  extends BaseResponse{
	
	private MemberDetail detail;

	public MemberDetail getDetail() {
		return detail;
	}

	public void setDetail(MemberDetail detail) {
		this.detail = detail;
	}

}
