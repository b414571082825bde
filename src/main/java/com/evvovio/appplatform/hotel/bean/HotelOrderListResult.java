package com.evvovio.appplatform.hotel.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of the hotel order list request: the signed-in user's orders of one tab.
 */
public class HotelOrderListResult extends BaseResponse {

	/**
	 * Set only by parsing the reply; this class has no setter.
	 */
	private List<OrderInfoBean> list;

	public List<OrderInfoBean> getList() {
		return list;
	}
}
