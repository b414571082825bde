package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of getCategorysV2: the banner slides and the home categories.
 */
public class CategoryList extends BaseResponse {

	private List<Banner> slides;
	/**
	 * Either list stays null when the reply lacks its key.
	 */
	private List<Category> cateList;

	public List<Banner> getSlides() {
		return slides;
	}

	public List<Category> getCateList() {
		return cateList;
	}
}
