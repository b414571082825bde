package com.evvovio.appplatform.sell.bean;

/**
 * Goods search for mallGetGoodListV2: sell.utils.Utils.searchBeanToJson turns it into the
 * "params" JSON, whose keys are these field names.
 */
public class SearchConditionBean {

	/**
	 * Gson leaves null strings out, so an unset cateid or tagid sends no key and sets no filter.
	 */
	private String token;
	/** Kind of goods, e.g. "integration" for points goods. */
	private String function;
	/** Sort key, e.g. "releasetime". */
	private String sorttype;
	/** "asc" or "desc". */
	private String sort;
	/** Page wanted, from 1. */
	private int pagenow;
	/** Goods per page. */
	private int pagecount;
	/** Only the goods of this category (and its children), when set. */
	private String cateid;
	/** Only the goods with this tag, when set. */
	private String tagid;

	public void setToken(String token) {
		this.token = token;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * Ints are always sent, as 0 when unset, unlike unset strings.
	 */
	public void setPagenow(int pagenow) {
		this.pagenow = pagenow;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}
}
