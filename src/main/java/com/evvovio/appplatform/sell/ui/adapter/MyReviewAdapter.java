/*
 * Shows a list of ReviewGoods as review rows, each with a rating, review text, user name, review
 * time, goods name and an optional reply block. Each row is inflated once and its child views are
 * cached in a ViewHolder set as the tag, then rebound on every getView call. refreshData swaps in
 * a new list and asks the list view to redraw. Only the two-argument constructor sets the context,
 * list and inflater that getView relies on.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.ReviewGoods;
import com.evvovio.appplatform.sell.view.SellRatingView;

import java.util.List;

public class MyReviewAdapter extends BaseListAdapter<ReviewGoods> {
	private LayoutInflater mInflater;
	private Context context;
	private List<ReviewGoods> reviewList;
	
	/**
	 * Leaves context, list and inflater null, so getCount returns 0 and no rows are built.
	 */
	public MyReviewAdapter() {
		super();
	}
	
	public MyReviewAdapter(Context context, List<ReviewGoods> reviewList) {
		super();
		this.context = context;
		this.reviewList = reviewList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as empty instead of failing.
		if (reviewList != null) {
			count = reviewList.size();
		}
		return count;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder ;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(ResourceUtil.getLayoutId(context, "shop_item_myreview"), null);
			holder.ratingView = (SellRatingView) view.findViewById(ResourceUtil.getId(context, "raing_view"));
			holder.mReviewView = (TextView) view.findViewById(ResourceUtil.getId(context, "review_text"));
			holder.mUserView = (TextView) view.findViewById(ResourceUtil.getId(context, "user_text"));
			holder.mTimeView = (TextView) view.findViewById(ResourceUtil.getId(context, "review_time"));
			holder.mTitleView = (TextView) view.findViewById(ResourceUtil.getId(context, "reivew_article_title"));
			holder.replyView = (TextView) view.findViewById(ResourceUtil.getId(context, "reply_context"));
			holder.reply = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "reply"));
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		ReviewGoods reviewGoods = reviewList.get(position);
		
		// The rating view gets the evaluation and setClicked(false) on every bind, so a recycled
		// row carries no earlier setting.
		holder.ratingView.setRaing(reviewGoods.getEvaluation());
		holder.ratingView.setClicked(false);
		holder.mReviewView.setText(reviewGoods.getReviewMsg());
		holder.mUserView.setText(reviewGoods.getUserName());
		holder.mTimeView.setText(reviewGoods.getReviewTime());
		holder.mTitleView.setText(reviewGoods.getGoodsName());
		// The reply block is shown only when Utils.isNotEmpty returns true for the reply text and is
		// hidden otherwise; both branches set visibility because the row may be recycled.
		if (Utils.isNotEmpty(reviewGoods.getReply())) {
			holder.reply.setVisibility(View.VISIBLE);
			holder.replyView.setText(reviewGoods.getReply());
		} else {
			holder.reply.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	class ViewHolder {
		private SellRatingView ratingView;
		private TextView mReviewView;
		private TextView mUserView;
		private TextView mTimeView;
		private TextView mTitleView;
		private TextView replyView;
		private RelativeLayout reply;
	}

	@Override
	public void refreshData(List<ReviewGoods> list) {
		// Replaces the list reference; getCount and getView then read the new list on each call.
		this.reviewList = list;
		this.notifyDataSetChanged();
	}
}
