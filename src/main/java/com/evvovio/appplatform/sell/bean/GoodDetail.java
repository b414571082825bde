package com.evvovio.appplatform.sell.bean;

/**
 * The detail of one goods item (mall_getgooddetail). The detail and cart screens also fill one
 * per chosen goods line, with the quantity, spec and price, for the order confirmation.
 */
public class GoodDetail {

	/**
	 * Parsing fills the fields by name. Setters exist only for the fields the detail and cart
	 * screens fill for an order line.
	 */
	private String goodsId;
	private String goods_name;
	/** Picture addresses; the first one is the spec dialog's picture. */
	private String[] goodsImgs;
	/** Description as HTML. */
	private String desc;
	private double shop_price;
	/** Price for activity orders (group purchase, flash sale...). */
	private double activity_price;
	/** Points the item costs in the points mall. */
	private int is_integral;
	/** Points given per unit bought. */
	private int giveIntegral;
	/** 1 when the item ships free. */
	private int is_shopping;
	/** 1 when the user has it in the favourites. */
	private int iscollect;
	private int sales;
	/** Number of comments. */
	private int comments;
	/** Stock. */
	private int goods_number;
	/** The names of the spec kinds, empty when unused. */
	private String specName1;
	private String specName2;
	private String specName3;
	private String specName4;
	/** Spec chosen for the order line. */
	private String spacId;
	/** Quantity of the order line. */
	private int buyNum;
	/** Points per unit of a points-mall order line. */
	private int score;
	/** Most units the order line may have. */
	private int maxBuyNum;

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoods_name() {
		return goods_name;
	}

	/**
	 * The spec dialog reads index 0, so it needs at least one address.
	 */
	public String[] getGoodsImgs() {
		return goodsImgs;
	}

	public String getDesc() {
		return desc;
	}

	public double getShop_price() {
		return shop_price;
	}

	public double getActivity_price() {
		return activity_price;
	}

	public int getIs_integral() {
		return is_integral;
	}

	public int getGiveIntegral() {
		return giveIntegral;
	}

	public int getIs_shopping() {
		// The raw flag; isFreeShipping is the test to use.
		return is_shopping;
	}

	public int getIscollect() {
		return iscollect;
	}

	public int getSales() {
		return sales;
	}

	public int getComments() {
		return comments;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public String getSpecName1() {
		return specName1;
	}

	public String getSpecName2() {
		return specName2;
	}

	public String getSpecName3() {
		return specName3;
	}

	public String getSpecName4() {
		return specName4;
	}

	public String getSpacId() {
		return spacId;
	}

	/**
	 * An int left unset is 0, so buyNum and score read 0 on a detail never turned into an order
	 * line.
	 */
	public int getBuyNum() {
		return buyNum;
	}

	public int getScore() {
		return score;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setShop_price(double shop_price) {
		this.shop_price = shop_price;
	}

	public void setGiveIntegral(int giveIntegral) {
		this.giveIntegral = giveIntegral;
	}

	public void setIs_shopping(int is_shopping) {
		this.is_shopping = is_shopping;
	}

	public void setSpacId(String spacId) {
		this.spacId = spacId;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setMaxBuyNum(int maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}

	/**
	 * Free shipping follows is_shopping, the flag that the cart and the detail both carry.
	 */
	public boolean isFreeShipping() {
		// Only exactly 1 ships free; 0, 2 or any other value does not.
		return is_shopping == 1;
	}
}
