package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * One spec (variant) of a goods item: up to four spec names with their values, its price and
 * stock. Travels inside GoodsItem through intents, so it is Serializable.
 */
public class GoodSpac implements Serializable {

	/**
	 * Kept fixed. Any field added here must itself be Serializable, because GoodsItem carries this
	 * object in intents.
	 */
	private static final long serialVersionUID = 1L;

	/** Null when the goods item has no spec; callers then send "0". */
	private String spec_id;
	private double price;
	/** Units left; 0 greys the spec out. */
	private int stock;
	/**
	 * Up to four label/value pairs: spec_N_name names a spec and spec_N holds the chosen value.
	 */
	private String spec_1_name;
	private String spec_1;
	private String spec_2_name;
	private String spec_2;
	private String spec_3_name;
	private String spec_3;
	private String spec_4_name;
	private String spec_4;

	public String getSpec_id() {
		return spec_id;
	}

	public double getPrice() {
		return price;
	}

	public int getStock() {
		return stock;
	}

	public String getSpec_1_name() {
		return spec_1_name;
	}

	public String getSpec_1() {
		return spec_1;
	}

	public String getSpec_2_name() {
		return spec_2_name;
	}

	public String getSpec_2() {
		return spec_2;
	}

	public String getSpec_3_name() {
		return spec_3_name;
	}

	public String getSpec_3() {
		return spec_3;
	}

	public String getSpec_4_name() {
		return spec_4_name;
	}

	public String getSpec_4() {
		return spec_4;
	}
}
