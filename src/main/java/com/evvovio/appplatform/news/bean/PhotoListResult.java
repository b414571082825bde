package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of getTheAlbumV2: one page of an album's photos and its paging.
 */
public class PhotoListResult extends BaseResponse {

	/**
	 * Field names must match the reply's keys; pageinfo keeps its lower-case spelling.
	 */
	private List<Photo> photoList;
	private PageInfo pageinfo;

	public List<Photo> getPhotoList() {
		return photoList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}
}
