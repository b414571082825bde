package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * Reply of getHomeCATEAndRecommList: the goods block bound to a home module.
 */
public class GoodHomeResult extends BaseResponse {

	/**
	 * Null when the reply lacks the key, as Gson leaves absent fields unset.
	 */
	private GoodsHomeItem homeBindData;

	public GoodsHomeItem getHomeBindData() {
		return homeBindData;
	}
}
