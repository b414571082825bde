package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * Reply of getCompanyInfo: the company's stores.
 */
public class CompanyListResult extends BaseResponse {

	/**
	 * The field name must match the reply's key.
	 */
	private List<CompanyItem> info;

	public List<CompanyItem> getInfo() {
		return info;
	}
}
