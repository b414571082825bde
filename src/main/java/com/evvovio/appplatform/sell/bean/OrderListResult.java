/*
 * Gson fills these fields from the reply's JSON keys by name, so renaming a field breaks the
 * mapping.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.OrderItem;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of mall_orderlist: one page of the user's orders.
 */
public class OrderListResult extends BaseResponse {

	/**
	 * Stays null when the reply has no orderList key.
	 */
	private List<OrderItem> orderList;
	private PageInfo pageinfo;

	public List<OrderItem> getOrderList() {
		return orderList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
