package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * Reply of getOrderApplyDetail: a refund application and its order.
 */
public class RefundDetailRespone extends BaseResponse {

	/**
	 * Filled from the "applydetail" and "orderdetail" keys; keep the names as they are.
	 */
	private ApplyDetail applydetail;
	private ApplyOrderGoodDetail orderdetail;

	public ApplyDetail getApplydetail() {
		return applydetail;
	}

	public ApplyOrderGoodDetail getOrderdetail() {
		return orderdetail;
	}
}
