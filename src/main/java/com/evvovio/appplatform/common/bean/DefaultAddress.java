/*
 * Mutable holder for one address record, which UserInfo keeps as its defaultAddress. Each of its
 * seven String fields has a getter that returns it and a setter that overwrites it, with no checks
 * or defaults.
 */
package com.evvovio.appplatform.common.bean;

public class DefaultAddress {

	/**
	 * Every field is null until its setter runs. Nothing here rejects null, empty or malformed
	 * text, such as a non-numeric mobile.
	 */
	private String address_id;
	private String addressdetail;
	private String best_time;
	private String cityid;
	private String consignee;
	private String mobile;
	private String proviceid;
	public String getAddress_id() {
		return address_id;
	}
	public String getAddressdetail() {
		return addressdetail;
	}
	public String getBest_time() {
		return best_time;
	}
	public String getCityid() {
		return cityid;
	}
	public String getConsignee() {
		return consignee;
	}
	public String getMobile() {
		return mobile;
	}
	public String getProviceid() {
		return proviceid;
	}
	/**
	 * Accessor names keep the underscores of their fields, so the JavaBeans property names are
	 * address_id and best_time. Renaming only the field or only the accessor splits them apart.
	 */
	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
	public void setAddressdetail(String addressdetail) {
		this.addressdetail = addressdetail;
	}
	public void setBest_time(String best_time) {
		this.best_time = best_time;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setProviceid(String proviceid) {
		this.proviceid = proviceid;
	}
	
}
