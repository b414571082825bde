package com.evvovio.appplatform.hotel.bean;

import com.evvovio.appplatform.common.bean.HotelAttrBean;

import java.util.List;

/**
 * A hotel order as the order detail shows it.
 */
public class OrderInfoBean {

	/** Order number shown to the user. */
	private String orderId;
	/** 0 while unpaid (it can then be cancelled). */
	private int status;
	/** Hotel name. */
	private String entityName;
	/**
	 * Order creation time, as text.
	 */
	private String createtime;
	/** Names of the guests. */
	private List<String> names;
	/** Name of the member who booked. */
	private String name;
	/** Amount paid, as text. */
	private String dealPrice;
	/** Points per room, as integer text. */
	private String integral;
	/** Rooms booked, as integer text. */
	private String ordercount;
	/** Room type. */
	private String housename;
	/** Room price. */
	private double userPrice;
	/** Extra services booked; may be empty. */
	private List<HotelAttrBean> serverlist;

	public String getOrderId() {
		return orderId;
	}

	public int getStatus() {
		return status;
	}

	public String getEntityName() {
		return entityName;
	}

	public String getCreatetime() {
		return createtime;
	}

	public List<String> getNames() {
		return names;
	}

	public String getName() {
		return name;
	}

	public String getDealPrice() {
		return dealPrice;
	}

	/**
	 * Text, not a number: parse it before using it in arithmetic.
	 */
	public String getIntegral() {
		return integral;
	}

	public String getOrdercount() {
		return ordercount;
	}

	public String getHousename() {
		return housename;
	}

	/**
	 * A number, unlike dealPrice, which is text.
	 */
	public double getUserPrice() {
		return userPrice;
	}

	public List<HotelAttrBean> getServerlist() {
		return serverlist;
	}
}
