package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of mall_getevaluates: one page of the user's goods reviews.
 */
public class ReviewListResult extends BaseResponse {

	/**
	 * Read from the reply's reviewList and pageinfo keys, so the names must stay.
	 */
	private List<ReviewGoods> reviewList;
	private PageInfo pageinfo;

	public List<ReviewGoods> getReviewList() {
		return reviewList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
