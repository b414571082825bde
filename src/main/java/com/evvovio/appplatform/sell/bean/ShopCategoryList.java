package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of getCategorysAndChild: the shop's goods categories, each with its children.
 */
public class ShopCategoryList extends BaseResponse {

	/**
	 * Top level only; each entry carries its sub-categories in child.
	 */
	private List<ShopCategory> categoryList;

	public List<ShopCategory> getCategoryList() {
		return categoryList;
	}
}
