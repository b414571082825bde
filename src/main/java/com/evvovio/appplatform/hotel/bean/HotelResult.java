package com.evvovio.appplatform.hotel.bean;

import com.evvovio.appplatform.common.bean.HotelInfo;
import com.evvovio.framework.vo.BaseResponse;

/**
 * Reply of the hotel info request.
 */
public class HotelResult extends BaseResponse {

	/**
	 * Set only by parsing the reply; this class has no setter.
	 */
	private HotelInfo info;

	public HotelInfo getInfo() {
		return info;
	}
}
