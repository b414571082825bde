package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * Reply of getGoodApplyDetail: the order of a return, whose goods lines carry the return data.
 */
public class ReturnGoodsDetailRespone extends BaseResponse {

	/**
	 * Filled from the reply's "ordergooddetail" key; renaming the field loses it.
	 */
	private ApplyOrderGoodDetail ordergooddetail;

	public ApplyOrderGoodDetail getOrdergooddetail() {
		return ordergooddetail;
	}
}
