package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * Reply of mall_addOrder: the order just created.
 */
public class OrderResultBean extends BaseResponse {

	/**
	 * Read from the reply's "detail" key, so the name must stay.
	 */
	private OrderDetail detail;

	public OrderDetail getDetail() {
		return detail;
	}
}
