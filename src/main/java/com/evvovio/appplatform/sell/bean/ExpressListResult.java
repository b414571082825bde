package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of mall_getGoodsSendType: the shop's shipping methods.
 */
public class ExpressListResult extends BaseResponse {

	/**
	 * The field name must match the reply's key.
	 */
	private List<ExpressBean> expressList;

	public List<ExpressBean> getExpressList() {
		return expressList;
	}
}
