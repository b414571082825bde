package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of mall_getCoupons: one page of the user's coupons.
 */
public class CouponListResult extends BaseResponse {

	/**
	 * Field names must match the reply's keys; pageinfo keeps its lower-case spelling.
	 */
	private List<StoreCoupon> couponList;
	private PageInfo pageinfo;

	public List<StoreCoupon> getCouponList() {
		return couponList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
