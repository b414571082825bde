package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of the cart and goods-list requests: one page of goods and its paging.
 */
public class GoodsItemList extends BaseResponse {

	private List<GoodsItem> goodsList;
	/**
	 * Null when the reply has no paging. The list screen then keeps its current page and page
	 * total.
	 */
	private PageInfo pageinfo;

	public List<GoodsItem> getGoodsList() {
		return goodsList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
