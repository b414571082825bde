package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.GoodsItem;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its goods lines. Created orders come back in OrderResultBean, and the order
 * screens hand it on as an extra, so it is Serializable.
 */
public class OrderDetail implements Serializable {

	/**
	 * Kept fixed so a serialized order still reads back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The field names, underscores included, are the reply's JSON keys, so renaming a field drops
	 * its value.
	 */
	private String order_id;
	/** Order number shown to the user. */
	private String order_sn;
	/** Trade status 0 to 7. */
	private int order_status;
	/** 0 not shipped, 2 received, 4 returned. */
	private int shipping_status;
	/** Activity type of the order, e.g. "integralMall"; empty for a common order. */
	private String extension_code;
	/** Money still to pay. */
	private double order_amount;
	/** Points the order costs. */
	private int integral;
	private String consignee;
	private String tel;
	private String mobile;
	private String add_time;
	/**
	 * Each GoodsItem must be Serializable too, or handing the order on as an extra fails.
	 */
	private List<GoodsItem> goodsList;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public int getOrder_status() {
		return order_status;
	}

	public int getShipping_status() {
		return shipping_status;
	}

	public String getExtension_code() {
		return extension_code;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	public int getIntegral() {
		return integral;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getTel() {
		return tel;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAdd_time() {
		return add_time;
	}

	public List<GoodsItem> getGoodsList() {
		return goodsList;
	}
}
