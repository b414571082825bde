package com.evvovio.appplatform.common.bean;

import java.util.List;

/**
 * The goods block of a home module: its heading, what it is bound to and its goods.
 */
public class GoodsHomeItem {

	private String bindName;
	/** One of "NewsestGood", "GoodCate", "WAPArticle", "WAPProduct", "GoodTag". */
	private String bindType;
	/** Id of the bound category or tag; numeric for WAPArticle and WAPProduct. */
	private String bindid;
	/**
	 * May be null when the server sends no goods for the block.
	 */
	private List<GoodsItem> bindList;

	public String getBindName() {
		return bindName;
	}

	public String getBindType() {
		return bindType;
	}

	public String getBindid() {
		return bindid;
	}

	public List<GoodsItem> getBindList() {
		return bindList;
	}
}
