/*
 * Mutable holder for a theme configuration with forty-one fields: thirty-eight Strings, two ints
 * and one list of ThridLoginBean. Every field has a getter that returns it and a setter that
 * overwrites it, with no validation, conversion or defaults. A new instance is therefore all null
 * and zero until its setters run. toString is the only member with logic: it builds a bracketed
 * name=value listing of some of the fields.
 */
package com.evvovio.appplatform.common.bean;

import java.util.List;

public class ThemeStyle {

	/**
	 * Style values such as albumStyle, homeStyle, listViewStyle and detailStyle are free-form
	 * Strings. Nothing restricts them to known values, so a mistyped one is stored as it is.
	 */
	private String albumStyle;
	/**
	 * bottomMenu and sideslipMenu are the only int fields. When never set they read 0, not null,
	 * and an explicit 0 looks the same.
	 */
	private int bottomMenu;
	private String companyLogo;
	/**
	 * The control fields are Strings even where they look like flags, so a reader must interpret
	 * the text itself.
	 */
	private String controlChangeAuto;
	private String controlItemOne;
	private String controlItemTwo;
	private String controlShowADS;
	private String controlShowTime;
	private String detailStyle;
	private String expandOne;
	private String expandThree;
	private String expandTwo;
	/**
	 * Colour fields from homeCateFontColor through viewbg are plain Strings with no format check.
	 * Any text, including empty or null, passes through unchanged.
	 */
	private String homeCateFontColor;
	private String homeStyle;
	private String includeInformation;
	/**
	 * industryType and includeInformation have no list of allowed values; whatever the setter gets
	 * is kept.
	 */
	private String industryType;
	private String listViewStyle;
	private String listbgcolor;
	private String listitembgcolor;
	private String listitemdesccolor;
	private String listitemtitlecolor;
	private String menucolor;
	private String name;
	/**
	 * paymentId, paymentUserName and paymentPublicKEY are independent Strings. Nothing ties them
	 * together or requires them to be set as a group.
	 */
	private String paymentId;
	/**
	 * paymentPrivateKEY is held as a plain String, and getPaymentPrivateKEY returns it unchanged.
	 */
	private String paymentPrivateKEY;
	private String paymentPublicKEY;
	private String paymentUserName;
	private String selmenucolor;
	private String selmenuimgcolor;
	private String serviceIMUserName;
	private String serviceType;
	private int sideslipMenu;
	private String themeId;
	/**
	 * The list is null until set. It is kept by reference, and nothing checks it for null
	 * elements.
	 */
	private List<ThridLoginBean> thridLoginList;
	private String titlebgcolor;
	private String titlefontcolor;
	private String unselmenucolor;
	private String viewbg;
	private String wxpayapikey;
	private String wxpayappid;
	private String wxpaymerhantid;

	/**
	 * The explicit no-argument constructor does nothing, so all fields keep Java defaults until
	 * the setters run, in any order.
	 */
	public ThemeStyle() {
	}

	/**
	 * Each getter returns its field directly with no fallback, so callers must handle null for any
	 * String that was never set.
	 */
	public String getAlbumStyle() {
		return albumStyle;
	}

	public int getBottomMenu() {
		return bottomMenu;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public String getControlChangeAuto() {
		return controlChangeAuto;
	}

	public String getControlItemOne() {
		return controlItemOne;
	}

	public String getControlItemTwo() {
		return controlItemTwo;
	}

	public String getControlShowADS() {
		return controlShowADS;
	}

	public String getControlShowTime() {
		return controlShowTime;
	}

	public String getDetailStyle() {
		return detailStyle;
	}

	public String getExpandOne() {
		return expandOne;
	}

	public String getExpandThree() {
		return expandThree;
	}

	public String getExpandTwo() {
		return expandTwo;
	}

	public String getHomeCateFontColor() {
		return homeCateFontColor;
	}

	public String getHomeStyle() {
		return homeStyle;
	}

	public String getIncludeInformation() {
		return includeInformation;
	}

	public String getIndustryType() {
		return industryType;
	}

	public String getListViewStyle() {
		return listViewStyle;
	}

	public String getListbgcolor() {
		return listbgcolor;
	}

	public String getListitembgcolor() {
		return listitembgcolor;
	}

	public String getListitemdesccolor() {
		return listitemdesccolor;
	}

	public String getListitemtitlecolor() {
		return listitemtitlecolor;
	}

	public String getMenucolor() {
		return menucolor;
	}

	public String getName() {
		return name;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public String getPaymentPrivateKEY() {
		return paymentPrivateKEY;
	}

	public String getPaymentPublicKEY() {
		return paymentPublicKEY;
	}

	public String getPaymentUserName() {
		return paymentUserName;
	}

	public String getSelmenucolor() {
		return selmenucolor;
	}

	public String getSelmenuimgcolor() {
		return selmenuimgcolor;
	}

	public String getServiceIMUserName() {
		return serviceIMUserName;
	}

	public String getServiceType() {
		return serviceType;
	}

	public int getSideslipMenu() {
		return sideslipMenu;
	}

	public String getThemeId() {
		return themeId;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * instance's list.
	 */
	public List<ThridLoginBean> getThridLoginList() {
		return thridLoginList;
	}

	public String getTitlebgcolor() {
		return titlebgcolor;
	}

	public String getTitlefontcolor() {
		return titlefontcolor;
	}

	public String getUnselmenucolor() {
		return unselmenucolor;
	}

	public String getViewbg() {
		return viewbg;
	}
	
	public String getWxpayapikey() {
		return wxpayapikey;
	}

	public String getWxpayappid() {
		return wxpayappid;
	}

	public String getWxpaymerhantid() {
		return wxpaymerhantid;
	}

	/**
	 * Setters overwrite in place with no side effects or notification. Nothing is synchronized, so
	 * sharing one instance across threads needs outside locking.
	 */
	public void setAlbumStyle(String albumStyle) {
		this.albumStyle = albumStyle;
	}

	public void setBottomMenu(int bottomMenu) {
		this.bottomMenu = bottomMenu;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public void setControlChangeAuto(String controlChangeAuto) {
		this.controlChangeAuto = controlChangeAuto;
	}

	public void setControlItemOne(String controlItemOne) {
		this.controlItemOne = controlItemOne;
	}

	public void setControlItemTwo(String controlItemTwo) {
		this.controlItemTwo = controlItemTwo;
	}

	public void setControlShowADS(String controlShowADS) {
		this.controlShowADS = controlShowADS;
	}

	public void setControlShowTime(String controlShowTime) {
		this.controlShowTime = controlShowTime;
	}

	public void setDetailStyle(String detailStyle) {
		this.detailStyle = detailStyle;
	}

	public void setExpandOne(String expandOne) {
		this.expandOne = expandOne;
	}

	public void setExpandThree(String expandThree) {
		this.expandThree = expandThree;
	}

	public void setExpandTwo(String expandTwo) {
		this.expandTwo = expandTwo;
	}

	public void setHomeCateFontColor(String homeCateFontColor) {
		this.homeCateFontColor = homeCateFontColor;
	}

	public void setHomeStyle(String homeStyle) {
		this.homeStyle = homeStyle;
	}

	public void setIncludeInformation(String includeInformation) {
		this.includeInformation = includeInformation;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public void setListViewStyle(String listViewStyle) {
		this.listViewStyle = listViewStyle;
	}

	public void setListbgcolor(String listbgcolor) {
		this.listbgcolor = listbgcolor;
	}

	public void setListitembgcolor(String listitembgcolor) {
		this.listitembgcolor = listitembgcolor;
	}

	public void setListitemdesccolor(String listitemdesccolor) {
		this.listitemdesccolor = listitemdesccolor;
	}

	public void setListitemtitlecolor(String listitemtitlecolor) {
		this.listitemtitlecolor = listitemtitlecolor;
	}

	public void setMenucolor(String menucolor) {
		this.menucolor = menucolor;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	/**
	 * Accepts any String, including null or empty, with no trimming.
	 */
	public void setPaymentPrivateKEY(String paymentPrivateKEY) {
		this.paymentPrivateKEY = paymentPrivateKEY;
	}

	public void setPaymentPublicKEY(String paymentPublicKEY) {
		this.paymentPublicKEY = paymentPublicKEY;
	}

	public void setPaymentUserName(String paymentUserName) {
		this.paymentUserName = paymentUserName;
	}

	public void setSelmenucolor(String selmenucolor) {
		this.selmenucolor = selmenucolor;
	}

	public void setSelmenuimgcolor(String selmenuimgcolor) {
		this.selmenuimgcolor = selmenuimgcolor;
	}

	public void setServiceIMUserName(String serviceIMUserName) {
		this.serviceIMUserName = serviceIMUserName;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setSideslipMenu(int sideslipMenu) {
		this.sideslipMenu = sideslipMenu;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	/**
	 * Keeps the caller's list rather than a copy, so the caller's later edits show through
	 * getThridLoginList.
	 */
	public void setThridLoginList(List<ThridLoginBean> thridLoginList) {
		this.thridLoginList = thridLoginList;
	}

	public void setTitlebgcolor(String titlebgcolor) {
		this.titlebgcolor = titlebgcolor;
	}

	public void setTitlefontcolor(String titlefontcolor) {
		this.titlefontcolor = titlefontcolor;
	}

	public void setUnselmenucolor(String unselmenucolor) {
		this.unselmenucolor = unselmenucolor;
	}

	public void setViewbg(String viewbg) {
		this.viewbg = viewbg;
	}
	public void setWxpayapikey(String wxpayapikey) {
		this.wxpayapikey = wxpayapikey;
	}

	public void setWxpayappid(String wxpayappid) {
		this.wxpayappid = wxpayappid;
	}

	public void setWxpaymerhantid(String wxpaymerhantid) {
		this.wxpaymerhantid = wxpaymerhantid;
	}


	/**
	 * Lists most fields by name; paymentPrivateKEY is left out, so no log of this string carries it.
	 */
	@Override
	public String toString() {
		// Besides paymentPrivateKEY, the listing also leaves out selmenuimgcolor, thridLoginList,
		// wxpayapikey, wxpayappid and wxpaymerhantid. A new field appears here only if it is
		// concatenated in by hand, and null fields print as the text null.
		return "ThemeStyle [themeId=" + themeId + ", name=" + name
				+ ", homeStyle=" + homeStyle + ", listViewStyle="
				+ listViewStyle + ", albumStyle=" + albumStyle
				+ ", detailStyle=" + detailStyle + ", bottomMenu=" + bottomMenu
				+ ", sideslipMenu=" + sideslipMenu + ", homeCateFontColor="
				+ homeCateFontColor + ", titlebgcolor=" + titlebgcolor
				+ ", titlefontcolor=" + titlefontcolor + ", menucolor="
				+ menucolor + ", unselmenucolor=" + unselmenucolor
				+ ", selmenucolor=" + selmenucolor + ", listbgcolor="
				+ listbgcolor + ", listitembgcolor=" + listitembgcolor
				+ ", listitemtitlecolor=" + listitemtitlecolor
				+ ", listitemdesccolor=" + listitemdesccolor + ", viewbg="
				+ viewbg + ", includeInformation=" + includeInformation
				+ ", industryType=" + industryType + ", paymentId=" + paymentId
				+ ", paymentUserName=" + paymentUserName + ", paymentPublicKEY="
				+ paymentPublicKEY + ", serviceIMUserName=" + serviceIMUserName
				+ ", controlShowADS=" + controlShowADS + ", companyLogo="
				+ companyLogo + ", controlChangeAuto=" + controlChangeAuto
				+ ", controlShowTime=" + controlShowTime + ", controlItemOne="
				+ controlItemOne + ", controlItemTwo=" + controlItemTwo
				+ ", expandOne=" + expandOne + ", expandTwo=" + expandTwo
				+ ", expandThree=" + expandThree + ", serviceType="
				+ serviceType + "]";
	}

}
