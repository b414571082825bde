package com.evvovio.appplatform.sell.bean;

import java.util.List;

/**
 * The order that mall_addOrder receives: sell.utils.Utils.createOrderBeanToJson turns it into the
 * "params" JSON, whose keys are these field names.
 */
public class AddOrderConditionBean {

	/** Order-wide values: user, address, shipping, amounts. */
	private ProductDetailCondition detail;
	/** One entry per goods line. */
	private List<GoodsCondition> goods;

	/**
	 * Only setters: the JSON is built from the fields, so renaming one changes the key sent.
	 */
	public void setDetail(ProductDetailCondition detail) {
		this.detail = detail;
	}

	public void setGoods(List<GoodsCondition> goods) {
		this.goods = goods;
	}
}
