/*
 * Shows goods comments as rows with a rating, content, user name and time, and reuses each row's
 * views through a HolderView kept in its tag. Empty content and empty user names are replaced with
 * fallback strings from R.string, and refreshData swaps the list and redraws.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.bean.GoodComment;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.view.SellRatingView;
import com.evvovio.zgctjy.R;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentAdapter extends BaseListAdapter<GoodComment> {

	private Context context;
	/**
	 * Starts as an empty list, so the no-argument constructor gives a count of 0; the two-argument
	 * constructor replaces it with the caller's list.
	 */
	private List<GoodComment> commentList = new ArrayList<GoodComment>();

	/**
	 * Leaves context null, while getView needs the context to inflate rows.
	 */
	public ShopCommentAdapter() {
		super();
	}

	public ShopCommentAdapter(Context context, List<GoodComment> commentList) {
		super();
		this.context = context;
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HolderView holderView;

		if (view == null) {
			holderView = new HolderView();
			view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "comment_text"), null);
			holderView.content = (TextView) view.findViewById(ResourceUtil.getId(context, "comment_content"));
			holderView.username = (TextView) view.findViewById(ResourceUtil.getId(context, "comment_username"));
			holderView.createdate = (TextView) view.findViewById(ResourceUtil.getId(context, "comment_createdate"));
			holderView.ratingView = (SellRatingView) view.findViewById(ResourceUtil.getId(context, "raing_view"));

			view.setTag(holderView);
		} else {
			holderView = (HolderView) view.getTag();
		}

		GoodComment goodComment = commentList.get(position);
		// The rating view gets the comment rank and setClicked(false) on every bind, so a recycled
		// row keeps no earlier setting.
		holderView.ratingView.setRaing(goodComment.getCommentRank());
		holderView.ratingView.setClicked(false);
		String content = goodComment.getContent();
		content = TextUtils.isEmpty(content) ? context.getString(R.string.no_comment) : content;
		holderView.content.setText(content);
		String userName = goodComment.getUserName();
		userName = TextUtils.isEmpty(userName) ? context.getString(R.string.anonymous) : userName;
		holderView.username.setText(userName);
        String addTime = goodComment.getAddTime();
        // Every space becomes five, so a date and a time separated by one space are shown with a
        // gap five spaces wide; a value with two spaces gains eight.
        addTime = addTime.replace(" ", "     ");
		holderView.createdate.setText(addTime);

		return view;
	}

	class HolderView {
		private TextView content;
		private TextView username;
		private TextView createdate;
		private SellRatingView ratingView;
	}

	@Override
	public void refreshData(List<GoodComment> commentList) {
		this.commentList = commentList;
		this.notifyDataSetChanged();
	}
}
