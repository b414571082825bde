package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of reviewArticleList: one page of the user's article reviews and its paging.
 */
public class ReviewListResult extends BaseResponse {

	/**
	 * Field names must match the reply's keys; pageinfo keeps its lower-case spelling.
	 */
	private List<ARTIReview> reviewList;
	private PageInfo pageinfo;

	public List<ARTIReview> getReviewList() {
		return reviewList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
