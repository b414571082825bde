package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of mall_getgooddetail: the goods detail and its specs.
 */
public class ProductDetail extends BaseResponse {

	/**
	 * Read from the reply's "detail" and "spec" keys; the names must match.
	 */
	private GoodDetail detail;
	private List<GoodSpac> spec;

	public GoodDetail getDetail() {
		return detail;
	}

	public List<GoodSpac> getSpec() {
		return spec;
	}
}
