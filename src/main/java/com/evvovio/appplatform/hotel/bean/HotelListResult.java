package com.evvovio.appplatform.hotel.bean;

import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of the hotel search: the hotels with their positions, for the hotel map.
 */
public class HotelListResult extends BaseResponse {

	/**
	 * Set only by parsing the reply; this class has no setter.
	 */
	private List<HotelList> list;

	public List<HotelList> getList() {
		return list;
	}
}
