package com.evvovio.appplatform.sell.bean;

import java.util.List;

/**
 * A goods category with its sub-categories.
 */
public class ShopCategory {

	/**
	 * The field names are the JSON keys of a category.
	 */
	private String id;
	private String name;
	private String icon;
	/** Sub-categories; an empty list when there are none. */
	private List<ShopCategory> child;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Recursive: each child is a ShopCategory and may hold children of its own.
	 */
	public List<ShopCategory> getChild() {
		return child;
	}
}
