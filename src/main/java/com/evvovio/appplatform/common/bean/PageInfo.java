package com.evvovio.appplatform.common.bean;

/**
 * Paging state of a list reply; pages count from 1.
 */
public class PageInfo {

	/**
	 * Echoes the page the server served. The list screen adopts it as its own current page.
	 */
	private int currentPage;
	private int totalPages;
	private int totalRecords;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getTotalRecords() {
		return totalRecords;
	}
}
