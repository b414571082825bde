package com.evvovio.appplatform.sell.utils;

import com.evvovio.appplatform.sell.bean.AddOrderConditionBean;
import com.evvovio.appplatform.sell.bean.SearchConditionBean;
import com.google.gson.Gson;

/**
 * The shop screens' helpers: the shared ones of the common Utils, and the JSON that the order and
 * goods search requests send as their "params".
 */
public class Utils extends com.evvovio.appplatform.common.utils.Utils {

	/**
	 * One shared Gson instance, which is thread-safe; by default it leaves null fields out of the
	 * JSON.
	 */
	private static final Gson GSON = new Gson();

	public static String createOrderBeanToJson(AddOrderConditionBean bean) {
		return GSON.toJson(bean);
	}

	public static String searchBeanToJson(SearchConditionBean bean) {
		return GSON.toJson(bean);
	}
}
