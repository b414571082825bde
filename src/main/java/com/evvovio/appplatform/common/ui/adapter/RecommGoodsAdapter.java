/*
 * Fills a list with recommended goods. getView reuses a row's views through a ViewHolder kept in
 * the row's tag. It then loads the picture through the ImageLoader it was given, after
 * Utils.appendUrl has made the address loadable, and writes the name and the formatted price.
 * Every bind sets a fresh click listener that captures that position's item, so a reused row never
 * opens the goods it showed before.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The recommended goods of a home module: picture, name and price per row. A tap on a row opens
 * the goods detail, unless the module is bound to articles or products ("WAPArticle",
 * "WAPProduct"), whose rows are not shop goods.
 */
public class RecommGoodsAdapter extends BaseAdapter {

	private final Context context;
	private final List<GoodsItem> list;
	private final ImageLoader imageLoader;
	/** The module's bind type, as GoodsHomeItem.getBindType() gives it. */
	private final String bindType;
	/**
	 * Always two decimals and no grouping: 5 shows as "5.00", 0.5 as "0.50", 1234.5 as "1234.50".
	 */
	private final DecimalFormat format = new DecimalFormat("##0.00");

	public RecommGoodsAdapter(Context context, List<GoodsItem> list, ImageLoader imageLoader, String bindType) {
		this.context = context;
		this.list = list;
		this.imageLoader = imageLoader;
		this.bindType = bindType;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "recomm_goods_item"), parent, false);
			holder = new ViewHolder();
			holder.goodsImg = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "recomm_goods_img"));
			holder.goodsName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "recomm_goods_name"));
			holder.goodsPrice = (TextView) convertView.findViewById(ResourceUtil.getId(context, "recomm_goods_price"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsItem goodsItem = list.get(position);
		imageLoader.displayImage(Utils.appendUrl(goodsItem.getImgUrl()), holder.goodsImg);
		holder.goodsName.setText(goodsItem.getName());
		// The group_good_price string is a format pattern; the already formatted price, such as
		// "19.90", is put into its placeholder.
		holder.goodsPrice.setText(String.format(context.getString(ResourceUtil.getStringId(context, "group_good_price")),
				format.format(goodsItem.getNowPrice())));
		// The host list sets no item listener, so each row opens the detail itself.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bind type is checked on each tap, not at bind time, so such rows still take
				// clicks but nothing opens.
				if ("WAPArticle".equals(bindType) || "WAPProduct".equals(bindType)) {
					return;
				}
				Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
				// intentEPortal returns an Intent without a component when the class is missing
				// from the app, and this test skips the start in that case.
				if (intent != null && intent.getComponent() != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("productbean", goodsItem);
					intent.putExtra("activity_type", "common");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView goodsImg;
		private TextView goodsName;
		private TextView goodsPrice;
	}
}
