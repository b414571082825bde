/*
 * Response extending BaseResponse with one list of MsgPush items. The list is null until set and
 * is stored and returned as the same reference.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class PushMsgsResult  extends BaseResponse {
	 
	 private List<MsgPush>pushmsgs;

	public List<MsgPush> getPushmsgs() {
		return pushmsgs;
	}

	public void setPushmsgs(List<MsgPush> pushmsgs) {
		this.pushmsgs = pushmsgs;
	}
}
