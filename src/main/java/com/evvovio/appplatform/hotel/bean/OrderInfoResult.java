package com.evvovio.appplatform.hotel.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * Reply of the hotel order detail and cancel requests.
 */
public class OrderInfoResult extends BaseResponse {

	/**
	 * Set only by parsing the reply. The detail and cancel requests share this shape.
	 */
	private OrderInfoBean info;

	public OrderInfoBean getInfo() {
		return info;
	}
}
