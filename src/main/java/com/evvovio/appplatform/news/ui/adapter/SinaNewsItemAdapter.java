/*
 * Binds article entries to rows with two alternative sections. Entries of type atlas show the
 * rl_one section and hide rl_two, and every other type does the reverse. All nine child views are
 * filled on every bind, whichever section is visible. Each picture goes through showPicture, which
 * loads a URL through the shared ImageLoader or clears the view for an empty one. refreshData
 * replaces the list and redraws.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.news.bean.ArticleListV2;

import java.util.ArrayList;
import java.util.List;

public class SinaNewsItemAdapter extends BaseListAdapter<ArticleListV2> {

    /**
     * Holds the holder of the row bound last; getView reassigns it on every call before using it.
     */
    private ViewHolder viewHolder;
    /**
     * The constructor replaces this empty list with its argument; a null list gives zero rows.
     */
    private List<ArticleListV2> sinaList = new ArrayList<ArticleListV2>();
    private Context context;

    private final ImageLoader imageLoader;

    public SinaNewsItemAdapter(Context context, List<ArticleListV2> acList) {
        this.context = context;
        this.sinaList = acList;
        this.imageLoader = BaseApplication.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
        return (null != sinaList && !sinaList.isEmpty()) ? sinaList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sinaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row gets its nine child views looked up once and stored in the tag; a recycled
        // row reuses them.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "sina_news_list_pic_item"), null);
            viewHolder.rlOne = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "rl_one"));
            viewHolder.rlTwo = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "rl_two"));
            viewHolder.newsPicture = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "news_picture"));
            viewHolder.newsName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "news_name"));
            viewHolder.newsDes = (TextView) convertView.findViewById(ResourceUtil.getId(context, "news_desc"));
            viewHolder.newsPic = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "news_pic"));
            viewHolder.newsNameTwo = (TextView) convertView.findViewById(ResourceUtil.getId(context, "news_name_two"));
            viewHolder.newsPicTwo = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "news_pic_two"));
            viewHolder.newsPicThree = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "news_pic_three"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getType must not be null; any type other than atlas, including an empty one, selects
        // rl_two.
        if (sinaList.get(position).getType().equals("atlas")) {
            viewHolder.rlOne.setVisibility(View.VISIBLE);
            viewHolder.rlTwo.setVisibility(View.GONE);
        } else {
            viewHolder.rlOne.setVisibility(View.GONE);
            viewHolder.rlTwo.setVisibility(View.VISIBLE);
        }

        // getPicUrl feeds both newsPicture and newsPic, while getAtlasTwo and getAtlasThree fill
        // the other two pictures.
        showPicture(sinaList.get(position).getPicUrl(), viewHolder.newsPicture);
        viewHolder.newsName.setText(sinaList.get(position).getTitle());
        viewHolder.newsDes.setText(sinaList.get(position).getDesc());
        showPicture(sinaList.get(position).getPicUrl(), viewHolder.newsPic);
        showPicture(sinaList.get(position).getAtlasTwo(), viewHolder.newsPicTwo);
        showPicture(sinaList.get(position).getAtlasThree(), viewHolder.newsPicThree);
        // The title is likewise set in both newsName and newsNameTwo.
        viewHolder.newsNameTwo.setText(sinaList.get(position).getTitle());
        return convertView;
    }

    /**
     * Loads the picture into the view. An empty URL loads none and clears the view, so that a
     * recycled row does not keep the previous item's picture.
     */
    private void showPicture(String url, ImageView view) {
        // url must not be null, since isEmpty is called on it.
        if (!url.isEmpty()) {
            imageLoader.displayImage(url, view);
        } else {
            // Cancelling first keeps a load still pending for the view's previous URL from landing
            // after the clear.
            imageLoader.cancelDisplayTask(view);
            view.setImageDrawable(null);
        }
    }

    @Override
    public void refreshData(List<ArticleListV2> list) {
        // Kept by reference, not copied; a null list gives zero rows.
        this.sinaList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView newsPicture;
        private TextView newsName;
        private TextView newsDes;
        private ImageView newsPic;
        private RelativeLayout rlOne;
        private RelativeLayout rlTwo;
        private TextView newsNameTwo;
        private ImageView newsPicTwo;
        private ImageView newsPicThree;
    }
}
