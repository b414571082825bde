package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of getOnlineMsgListV2: one page of messages and its paging.
 */
public class MessageResult extends BaseResponse {

	/**
	 * Field names must match the reply's keys; listItem and pageinfo keep their spelling.
	 */
	private List<MSGItem> listItem;
	private PageInfo pageinfo;

	public List<MSGItem> getListItem() {
		return listItem;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
