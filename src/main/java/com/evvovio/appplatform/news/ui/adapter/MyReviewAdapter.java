/*
 * Lists article reviews, one row per ARTIReview, with the review text, user name, time and article
 * title. Tapping the title opens the article detail screen with the review's article id. Rows are
 * recycled through a ViewHolder kept in the view tag, and refreshData swaps the backing list and
 * redraws.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.ARTIReview;

import java.util.List;

public class MyReviewAdapter extends BaseListAdapter<ARTIReview> {

    private Context context;
    private List<ARTIReview> reviewList;

    private LayoutInflater mInflater;

    /**
     * Leaves context, list and inflater null; getCount then returns zero, so getView is never
     * reached.
     */
    public MyReviewAdapter() {
    }

    public MyReviewAdapter(Context context, List<ARTIReview> list) {
        this.context = context;
        reviewList = list;
        mInflater = LayoutInflater.from(this.context);
    }

    class ViewHolder {
        private TextView mUserView;
        private TextView mTitleView;
        private TextView mReviewView;
        private TextView mTimeView;
    }

    @Override
    public int getCount() {
        return reviewList != null ? reviewList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return reviewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only for a fresh row; a recycled row reuses the holder in its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(ResourceUtil.getLayoutId(context, "news_item_myreview"), null);
            holder.mReviewView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "review_text"));
            holder.mUserView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "user_text"));
            holder.mTimeView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "review_time"));
            holder.mTitleView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "reivew_article_title"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ARTIReview review = reviewList.get(position);
        holder.mReviewView.setText(review.getReviewMsg());
        holder.mUserView.setText(review.getUserName());
        holder.mTimeView.setText(review.getReviewTime());
        holder.mTitleView.setText(review.getArticleTitle());
        // Captured as a final local so the listener opens the article this row showed when it was
        // bound; the listener is replaced on every bind.
        final String articleId = review.getArticleId();
        holder.mTitleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent is built from a class name. The article id is added only when
                // non-null, and the activity starts only when the intent resolves to a component.
                Intent i = Utils.intentEPortal(context, "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
                if (articleId != null) {
                    i.putExtra("articleId", articleId);
                }
                if (i != null && i.getComponent() != null) {
                    context.startActivity(i);
                }
            }
        });
        return convertView;
    }

    @Override
    public void refreshData(List<ARTIReview> list) {
        // Kept by reference; a null list gives zero rows.
        reviewList = list;
        notifyDataSetChanged();
    }
}
