package com.evvovio.appplatform.sell.ui;

import com.evvovio.appplatform.sell.bean.CompanyItem;
import com.evvovio.appplatform.sell.bean.GoodDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the shop screens hand to each other: the goods being bought (put here by the cart
 * and the goods detail, read by AddOrderActivity, which empties it when it closes) and the
 * company's stores from the store map. It is not a screen: only its static members are used.
 */
public class ShopHomeActivity {

	/**
	 * Static, so one list is shared by every screen for the life of the process; it starts empty,
	 * not null.
	 */
	private static List<GoodDetail> goodsItems = new ArrayList<GoodDetail>();

	private static List<CompanyItem> comItemList;

	/**
	 * The goods being bought; never null, and callers add to it in place.
	 */
	public static List<GoodDetail> getGoodsItems() {
		return goodsItems;
	}

	/**
	 * Must get a non-null list, since getGoodsItems promises one and removeGoods clears it.
	 */
	public static void setGoodsItems(List<GoodDetail> goods) {
		goodsItems = goods;
	}

	/**
	 * Empties the goods being bought.
	 */
	public static void removeGoods() {
		// Clears in place, so every holder of the list from getGoodsItems sees it empty too.
		goodsItems.clear();
	}

	public static void setComItemList(List<CompanyItem> list) {
		comItemList = list;
	}
}
