package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of the hotel room request: the rooms of one day.
 */
public class RoomInfo extends BaseResponse {

	/**
	 * Null when the reply has no "list" key.
	 */
	private List<RoomList> list;
	private PageInfo pageinfo;

	public List<RoomList> getList() {
		return list;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
