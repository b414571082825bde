package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of ReviewGoodsList: one page of a goods item's comments and its paging.
 */
public class GoodCommentList extends BaseResponse {

	private List<GoodComment> commentList;
	/**
	 * Null when the reply has no paging. CommonListActivity then keeps its own page count.
	 */
	private PageInfo pageinfo;

	public List<GoodComment> getCommentList() {
		return commentList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
