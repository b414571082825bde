package com.evvovio.appplatform.sell.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.appplatform.sell.bean.ShopCategoryList;
import com.evvovio.appplatform.sell.ui.adapter.FirstListAdapter;
import com.evvovio.appplatform.sell.ui.adapter.SecondListAdapter;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's goods categories: the first level on the left, the chosen one's children on the
 * right. A first tap on a row chooses it; a second tap on the chosen row opens its goods (the
 * adapters do that, as list type 18).
 */
public class GoodsClassifyActivity extends BaseActivity implements Response.Listener<Object>,
		Response.ErrorListener {

	private List<ShopCategory> categories;

	private ListView firstList;

	private ListView secondList;

	private FrameLayout unexpectedLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_goods_classify"));
		super.onCreate(savedInstanceState);
		setLeftButton();
		// The title is the category name the caller passes in "parentname".
		setTitleText(getIntent().getStringExtra("parentname"));
		firstList = (ListView) findViewById(ResourceUtil.getId(this, "classify_first_list"));
		secondList = (ListView) findViewById(ResourceUtil.getId(this, "classify_second_list"));
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(this, "unexpected_layout"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		showProgress();
		// Caching is on but there is no CacheListener, so each success refreshes the stored copy
		// and only the fresh reply is shown.
		BaseApplication.getInstance().getVolleyHttpClient().get(
				Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysAndChild"), ShopCategoryList.class,
				this, null, this, params);
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		// Kept so listShow can look up the chosen category's children by position.
		categories = ((ShopCategoryList) response).getCategoryList();
		firstList.setAdapter(new FirstListAdapter(this, categories));
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// On failure the first list stays empty and the error view shows the image and message for
		// that status.
		initUnexpectedLayout(unexpectedLayout, Utils.errorImg(error.mStatus),
				Utils.error(error.mStatus, this, error.message));
	}

	/**
	 * Shows the children of the chosen first-level category. A new adapter each time starts with
	 * the first child marked, as a new SecondListAdapter starts with row 0 selected.
	 */
	public void listShow(int position) {
		// A category with no children gives an empty right column, because child is then an empty
		// list.
		secondList.setAdapter(new SecondListAdapter(this, categories.get(position).getChild()));
	}

	/**
	 * A child was chosen: SecondListAdapter has already moved the mark to it and opens its goods on
	 * the next tap, so the screen has nothing more to show.
	 */
	public void listShowTwo(int position) {
	}
}
