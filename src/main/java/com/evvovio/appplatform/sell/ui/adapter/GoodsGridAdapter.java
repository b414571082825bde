/*
 * Shows goods in a grid, each cell with an image, a name, the current price and the market price
 * struck through. Both prices use the same "group_good_price" format string. appends adds a page
 * of items to the held list, creating it if null, while refreshData replaces the list outright;
 * both then redraw.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridAdapter extends BaseListAdapter<GoodsItem> {

    private final Context mContext;
    private final ImageLoader imageLoader;
    /**
     * May be null until appends or refreshData supplies items; getCount treats null as no cells.
     */
    private List<GoodsItem> list;

    public GoodsGridAdapter(Context context, List<GoodsItem> lists) {
        mContext = context;
        this.list = lists;
        imageLoader = BaseApplication.getInstance().getImageLoader();
    }

    /**
     * Adds to the same list object given to the constructor or to refreshData, so the caller's
     * list grows too; goodsItems must be non-null.
     */
    public void appends(List<GoodsItem> goodsItems) {
        if (list == null) {
            list = new ArrayList<GoodsItem>();
        }
        list.addAll(goodsItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null instead of throwing.
        return list.size() <= position ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolderView;
        // A cell is inflated only when none is recycled; its four views are cached in a ViewHolder
        // stored as the cell's tag.
        if (convertView == null) {
            mHolderView = new ViewHolder();
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    ResourceUtil.getLayoutId(mContext, "product_item_three"), null);
            mHolderView.goodImg = (ImageView) linearLayout.findViewById(ResourceUtil.getId(mContext, "product_picture"));
            mHolderView.goodTitle = (TextView) linearLayout.findViewById(ResourceUtil.getId(mContext, "product_title"));
            mHolderView.goodPrice = (TextView) linearLayout.findViewById(ResourceUtil.getId(mContext, "product_price"));
            mHolderView.marketPrice = (TextView) linearLayout.findViewById(ResourceUtil.getId(mContext, "price_delete"));
            linearLayout.setTag(mHolderView);
            convertView = linearLayout;
        } else {
            mHolderView = (ViewHolder) convertView.getTag();
        }

        final GoodsItem item = list.get(position);

        // The image path is passed through Utils.appendUrl before loading.
        imageLoader.displayImage(Utils.appendUrl(item.getImgUrl()), mHolderView.goodImg);
        mHolderView.goodTitle.setText(item.getName());
        final String priceFormat = mContext.getString(ResourceUtil.getStringId(mContext, "group_good_price"));
        mHolderView.goodPrice.setText(String.format(priceFormat, item.getNowPrice()));
        // Set on every bind; setFlags replaces the paint's flags with the strike-through flag
        // rather than adding it.
        mHolderView.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mHolderView.marketPrice.setText(String.format(priceFormat, item.getMarketPrice()));
        return convertView;
    }

    @Override
    public void refreshData(List<GoodsItem> data) {
        // Replaces the reference, so later appends add to this new list.
        this.list = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView marketPrice;
        private TextView goodPrice;
        private TextView goodTitle;
        private ImageView goodImg;
    }
}
