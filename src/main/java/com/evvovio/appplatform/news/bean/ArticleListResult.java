package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of getArticleListV2: one page of a news column and its paging.
 */
public class ArticleListResult extends BaseResponse {

	/**
	 * Field names must match the reply's keys; pageinfo keeps its lower-case spelling.
	 */
	private List<ArticleListV2> articleList;
	private PageInfo pageinfo;

	public List<ArticleListV2> getArticleList() {
		return articleList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
