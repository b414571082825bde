/*
 * Lists the user's hotel orders in two tabs, orders needing payment and the rest. Each tab is
 * backed by a HotelListFragment created on demand and kept in a map keyed by the tab's view id.
 * initViews picks the opening tab from the "currindex" intent extra, and onResume shows either a
 * login prompt or the current tab's fragment. Tab clicks add the clicked tab's fragment if missing
 * and hide the previous one. cancelOrder posts a cancellation and refreshes the visible fragment,
 * and an ORDER_RESULT_CODE result discards all fragments so the next onResume rebuilds the current
 * one.
 */
package com.evvovio.appplatform.hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.hotel.bean.OrderInfoResult;
import com.evvovio.appplatform.hotel.ui.fragment.HotelListFragment;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class HotelOrderActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private Context context;
	private LinearLayout mLoginLayout, mOrderLayout;
	private FragmentTransaction fragmentTransaction;
	/**
	 * View id of the visible tab, used as the key into fragments.
	 */
	private int currindex;
	/**
	 * The values 0 and 1 index orderText and orderImg and are passed to the fragments as
	 * tradeStatus.
	 */
	private static int NEED_PAY_ORDER = 0, OTHER_ORDER = 1;
	private final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	private RelativeLayout needPayOrder, otherOrder;
	/**
	 * Index of the highlighted tab in the arrays. It starts at 0, so the first
	 * change(NEED_PAY_ORDER) does nothing and leaves the views as the layout set them.
	 */
	private int toIndex = 0;
	private int orderType = NEED_PAY_ORDER;
	private TextView[] orderText = new TextView[2];
	private ImageView[] orderImg = new ImageView[2];
	private VolleyHttpClient volleyHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.setContentView(ResourceUtil.getLayoutId(this, "hotel_order"));
		super.onCreate(savedInstanceState);
		super.setLeftButton();
		initViews();
	}

	public void initViews() {
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		super.setTitleText(getIntent().getStringExtra("parentname"));
		currindex = ResourceUtil.getId(context, "need_pay_order");
		mLoginLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"mystore_none_relative"));
		mOrderLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"order_layout"));
		needPayOrder = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"need_pay_order"));
		orderImg[0] = (ImageView) findViewById(ResourceUtil.getId(context,
				"pay_img"));
		orderText[0] = (TextView) findViewById(ResourceUtil.getId(context,
				"pay_text"));
		needPayOrder.setOnClickListener(this);
		otherOrder = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"other_order"));
		orderImg[1] = (ImageView) findViewById(ResourceUtil.getId(context,
				"other_img"));
		orderText[1] = (TextView) findViewById(ResourceUtil.getId(context,
				"other_text"));
		// The extra holds a tab view id and defaults to the need-pay tab. An id matching neither
		// tab highlights nothing and leaves orderType at need-pay, so onResume builds a need-pay
		// list keyed by that id.
		currindex = getIntent().getIntExtra("currindex", ResourceUtil.getId(context,
				"need_pay_order"));
		if (currindex == ResourceUtil.getId(context, "need_pay_order")) {
			change(NEED_PAY_ORDER);
		} else if (currindex == ResourceUtil.getId(context, "other_order")) {
			change(OTHER_ORDER);
			// orderType already starts at need-pay, so only this branch has to set it.
			orderType = OTHER_ORDER;
		}
		otherOrder.setOnClickListener(this);
		
		findViewById(ResourceUtil.getId(context, "mystore_login_btn"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The toast shows first, and the login screen opens only when the intent
						// resolves. Since onResume checks the user again, returning after a login
						// shows the orders.
						showToast(ResourceUtil.getStringId(context, "fisrt_logon"));
						Intent intent = Utils
								.intentEPortal(context, "com.evvovio.appplatform.common.ui.UserLogin");
						if (intent != null && intent.getComponent() != null) {
							startActivity(intent);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matching the result code alone means any returning activity that sets ORDER_RESULT_CODE
		// triggers this, whatever the request code.
		switch (resultCode) {
		case AppGrobalVars.ORDER_RESULT_CODE:
			// This result code removes every tab's fragment, so addTab builds fresh ones.
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : fragments.values()) {
				fragmentTransaction.remove(fragment);
			}
			// This runs before onResume, when the state may already be saved, so the commit
			// tolerates state loss.
			fragmentTransaction.commitAllowingStateLoss();
			// Emptying the map makes the following onResume's addTab create a fresh fragment for
			// currindex.
			fragments.clear();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no user, the order list is hidden behind the login prompt; otherwise the current
		// tab's fragment is added if absent.
		if (BaseApplication.getInstance().getUserInfo() == null) {
			mLoginLayout.setVisibility(View.VISIBLE);
			mOrderLayout.setVisibility(View.GONE);
		} else {
			mLoginLayout.setVisibility(View.GONE);
			mOrderLayout.setVisibility(View.VISIBLE);
			addTab(currindex, orderType);
		}
	}
	
	/**
	 * 取消订单
	 */
	public void cancelOrder(String orderId){
		// The order id is posted as "id"; on success, the refresh flag is raised and the visible
		// fragment reloads. The cast holds because addTab only puts HotelListFragment instances
		// into the map.
		showProgress();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=unorder");
		Log.d("URL", url);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", orderId);
		volleyHttpClient.post(url, OrderInfoResult.class, null, params, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object result) {
				cancelProgress();
				BaseApplication.getInstance().setRefresh(true);
				showToast(ResourceUtil.getStringId(context, "operating_success"));
				((HotelListFragment)fragments.get(currindex)).refreshOrder();
			}
		}, null, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				showToast( Utils.error(error.mStatus,HotelOrderActivity.this,error.message));
			}
		}, false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Both branches highlight the tab, record its type, create its fragment if needed, then
		// hide the old fragment and show the new one. Clicking the current tab hides and shows the
		// same fragment, which ends shown.
		if (v.getId() == ResourceUtil.getId(context, "need_pay_order")) {
			change(NEED_PAY_ORDER);
			orderType = NEED_PAY_ORDER;
			addTab(id, orderType);
			switchTab(currindex, id);
		} else if (v.getId() == ResourceUtil.getId(context, "other_order")) {
			change(OTHER_ORDER);
			orderType = OTHER_ORDER;
			addTab(id, orderType);
			switchTab(currindex, id);
		}
	}

	private void addTab(int tabId, int orderType) {
		
		// Existing fragments are reused, so a tab's list is built once until onActivityResult
		// clears the map.
		if (fragments.get(tabId) == null) {
			Fragment mFragment;
			mFragment = new HotelListFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("tradeStatus", orderType);
			arguments.putInt("common_listview_type", AppGrobalVars.G_LISTVIEW_HOTEL_ORDER);
			mFragment.setArguments(arguments);
			fragments.put(tabId, mFragment);
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// The new fragment is added visible into the order_type container, and switchTab then
			// hides the previous one.
			fragmentTransaction.add(ResourceUtil.getId(context, "order_type"), mFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	private void switchTab(int lastindex, int index) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The fragment for lastindex must already be in the map. currindex moves only when the
		// target fragment exists.
		fragmentTransaction.hide(fragments.get(lastindex));
		Fragment mFragment = fragments.get(index);
		if (mFragment != null) {
			fragmentTransaction.show(mFragment);
			currindex = index;
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void change(int type) {
		// Moves the check image and white text from the tab at toIndex to the tab at type, turning
		// the old tab's text gray. type must be 0 or 1 to index the two-slot arrays.
		if (toIndex != type) {
			orderImg[toIndex].setVisibility(View.GONE);
			orderImg[type].setVisibility(View.VISIBLE);
			orderText[toIndex].setTextColor(this.getResources().getColor(
					ResourceUtil.getColorId(context, "gray_bdbdbd")));
			orderText[type].setTextColor(this.getResources()
					.getColor(ResourceUtil.getColorId(context, "white")));
			toIndex = type;
		}
	}
}
