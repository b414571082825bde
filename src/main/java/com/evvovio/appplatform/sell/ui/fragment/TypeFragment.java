/*
 * Requests the category tree once, when the view is built, and lists its first level through
 * FirstListAdapterTwo. That adapter calls listShow back with a row position. The same categories
 * list feeds both the adapter and listShow, so positions agree. The title bar takes its background
 * and text colours from the theme style, where the theme sets them.
 */
package com.evvovio.appplatform.sell.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.fragment.HomeFragment;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.appplatform.sell.bean.ShopCategoryList;
import com.evvovio.appplatform.sell.ui.adapter.FirstListAdapterTwo;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The classify tab of the start screen: the shop's first-level goods categories; a tap opens the
 * category's goods (list type 18).
 */
public class TypeFragment extends HomeFragment implements Response.Listener<Object>, Response.ErrorListener {

	private List<ShopCategory> categories;

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_type"), container, false);
		mTopLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "common_title_layout"));
		mTitleText = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
		// Each colour is applied only when the theme gives a non-empty value; otherwise the
		// layout's own colours stay.
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
		}
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
			mTitleText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
		}
		setTitleText(ResourceUtil.getStringId(getActivity(), "tab_classify"));
		unexpected = (FrameLayout) view.findViewById(ResourceUtil.getId(getActivity(), "unexpected_layout"));
		listView = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "type_list"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		// The progress belongs to the host activity, and onResponse cancels it.
		mActivity.showProgress(true);
		// GET with the token in the query and caching on. No CacheListener is given, so a stored
		// copy is never shown here, but each successful reply replaces the stored one.
		BaseApplication.getInstance().getVolleyHttpClient().get(
				Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysAndChild"), ShopCategoryList.class,
				this, null, this, params);
		return view;
	}

	@Override
	public void onResponse(Object response) {
		mActivity.cancelProgress();
		notifyActivityChange();
		categories = ((ShopCategoryList) response).getCategoryList();
		// Passing this fragment lets the adapter call listShow when a row is tapped.
		listView.setAdapter(new FirstListAdapterTwo(getActivity(), this, categories));
	}

	/**
	 * Opens the goods of the category in that row.
	 */
	public void listShow(int position) {
		// The position indexes the same list the adapter was built from. That list is set in
		// onResponse, so no row can be tapped before it exists.
		ShopCategory category = categories.get(position);
		Intent intent = new Intent(getActivity(), CommonListActivity.class);
		// The category id travels as a plain string under the "searchbean" key, and the name
		// becomes the next screen's title.
		intent.putExtra("searchbean", category.getId());
		intent.putExtra("parentname", category.getName());
		intent.putExtra("common_listview_type", AppGrobalVars.G_LISTVIEW_CLASSIFY);
		startActivity(intent);
	}
}
