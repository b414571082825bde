/*
 * Response extending BaseResponse with a member list, paging data and a selfinfoid string. The
 * setters keep the list and PageInfo objects they are given, so later changes by the caller show
 * through the getters.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class MemberResult extends BaseResponse{
	
	/**
	 * memberList is null, not an empty list, until setMemberList runs.
	 */
	private List<MemberList> memberList;
	private PageInfo pageinfo;
	private String selfinfoid;
	
	public List<MemberList> getMemberList() {
		return memberList;
	}
	public PageInfo getPageinfo() {
		return pageinfo;
	}
	public String getSelfinfoid() {
		return selfinfoid;
	}
	public void setMemberList(List<MemberList> memberList) {
		this.memberList = memberList;
	}
	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
	public void setSelfinfoid(String selfinfoid) {
		this.selfinfoid = selfinfoid;
	}
	
	

}
