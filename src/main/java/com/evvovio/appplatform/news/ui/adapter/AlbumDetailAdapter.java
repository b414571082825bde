/*
 * Supplies a list view with one row per Photo, showing the photo's image and its title. The image
 * is loaded asynchronously through the application-wide ImageLoader, and row and title colours
 * come from the application's ThemeStyle when one is set. Rows are inflated once, then recycled,
 * with a ViewHolder kept in the view's tag so later binds skip the view lookups.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.Photo;

import java.util.List;

public class AlbumDetailAdapter extends BaseAdapter {

    /**
     * Used as given; getCount and getItem read it directly, so it must not be null.
     */
    private final List<Photo> datas;
    private final LayoutInflater mInflater;
    private final ImageLoader imageLoader;
    private final ThemeStyle themeStyle;
    private Context mContext;

    public AlbumDetailAdapter(Context context, List<Photo> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);

        this.imageLoader = BaseApplication.getInstance().getImageLoader();
        // Both are read once here, so a theme change made later does not reach this adapter.
        this.themeStyle = BaseApplication.getInstance().getThemeStyle();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Photo getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids only match items while the list keeps its order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        Photo photo = getItem(i);
        // No recycled row is available, so inflate one and cache its children in a ViewHolder
        // stored as the tag; otherwise reuse the tag's holder.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "news_item_photo"), null);
            holder.photoImage = (ImageView) view
                    .findViewById(ResourceUtil.getId(mContext, "item_photo_image"));
            holder.photoTitle = (TextView) view
                    .findViewById(ResourceUtil.getId(mContext, "item_photo_title"));
            holder.photoLayout = (LinearLayout) view
                    .findViewById(ResourceUtil.getId(mContext, "item_photo_layout"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //设置主题颜色
        if(themeStyle!=null){
            // Each theme colour is applied only when its string is non-empty; otherwise the
            // layout's own colour stays.
            if (!TextUtils.isEmpty(themeStyle.getListitembgcolor())) {
                holder.photoLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getListitembgcolor()));
            }
            if (!TextUtils.isEmpty(themeStyle.getListitemtitlecolor())) {
                holder.photoTitle.setTextColor(Utils.getSimpleColor(themeStyle.getListitemtitlecolor()));
            }
        }


        // Utils.creatImageUrl gets the target ImageView along with the URL, and its result is what
        // the loader fetches into that view.
        imageLoader.displayImage(Utils.creatImageUrl(photo.getPicUrl(),holder.photoImage), holder.photoImage);
        holder.photoTitle.setText(photo.getTitle());
        return view;
    }

    class ViewHolder{
        private ImageView photoImage;
        private TextView photoTitle;
        private LinearLayout photoLayout;
    }
}
