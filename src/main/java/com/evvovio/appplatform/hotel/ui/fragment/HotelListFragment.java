/*
 * Loads the signed-in user's hotel orders for one tab and shows them in a list, or an
 * image-and-text panel when there are none or the request fails. refreshOrder posts the user id,
 * token and tab status and shows progress. onResponse and onErrorResponse, both on this fragment,
 * cancel the progress and fill either the list or the panel. The adapter is created on the first
 * non-empty reply and refilled after that. Reloads happen when the view is created and when the
 * tab becomes visible while the application's shared refresh flag is set.
 */
package com.evvovio.appplatform.hotel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.hotel.bean.HotelOrderListResult;
import com.evvovio.appplatform.hotel.bean.OrderInfoBean;
import com.evvovio.appplatform.hotel.ui.HotelOrderDetailActivity;
import com.evvovio.appplatform.hotel.ui.adapter.HotelOrderAdapter;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the hotel orders: the signed-in user's orders of the argument "tradeStatus" (0 to
 * pay, 1 the others). A row opens the order's detail for result; {@link #refreshOrder()} loads the
 * tab again.
 */
public class HotelListFragment extends Fragment implements Response.Listener<Object>, Response.ErrorListener {

	/** The request code of the order detail, whose result HotelOrderActivity reads. */
	private static final int REQUEST_ORDER_DETAIL = 1;

	private BaseActivity mActivity;
	private ListView listView;
	private FrameLayout unexpected;
	private HotelOrderAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity, which supplies the resources, the progress dialog and
		// the unexpected-state layout used throughout.
		mActivity = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutId(mActivity, "hotel_order_list"), container, false);
		listView = (ListView) view.findViewById(ResourceUtil.getId(mActivity, "hotel_order_listview"));
		unexpected = (FrameLayout) view.findViewById(ResourceUtil.getId(mActivity, "hotel_order_unexpected"));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				OrderInfoBean order = (OrderInfoBean) parent.getItemAtPosition(position);
				Intent intent = new Intent(mActivity, HotelOrderDetailActivity.class);
				intent.putExtra("orderId", order.getOrderId());
				// This is started from the activity rather than the fragment, so the result is
				// delivered to the activity's onActivityResult.
				mActivity.startActivityForResult(intent, REQUEST_ORDER_DETAIL);
			}
		});
		// This is called only after the views are looked up, because the reply handlers write to
		// listView and unexpected.
		refreshOrder();
		return view;
	}

	/**
	 * A tab shown again after an order was cancelled loads anew, so the order appears in its new tab.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && BaseApplication.getInstance().isRefresh()) {
			// The flag is cleared before loading, so only the first tab shown after it was set
			// reloads.
			BaseApplication.getInstance().setRefresh(false);
			refreshOrder();
		}
	}

	/**
	 * Loads this tab's orders from the server.
	 */
	public void refreshOrder() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", BaseApplication.getInstance().getLogId());
		params.put("token", BaseApplication.getInstance().getmToken());
		// A missing argument reads as 0, the unpaid tab, because Bundle.getInt defaults to 0;
		// getArguments itself must have been set.
		params.put("tradeStatus", String.valueOf(getArguments().getInt("tradeStatus")));
		mActivity.showProgress();
		BaseApplication.getInstance().getVolleyHttpClient().post(
				Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=myOrders"), HotelOrderListResult.class, null,
				params, this, null, this, false);
	}

	@Override
	public void onResponse(Object response) {
		mActivity.cancelProgress();
		List<OrderInfoBean> orders = ((HotelOrderListResult) response).getList();
		// An empty page leaves the adapter's previous list in place but hidden behind the empty
		// panel.
		if (orders.isEmpty()) {
			showUnexpected(ResourceUtil.getDrawableId(mActivity, "empty_content"),
					mActivity.getString(ResourceUtil.getStringId(mActivity, "hotel_no_order")));
			return;
		}
		// This undoes an earlier empty or error state before the rows are shown.
		unexpected.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (adapter == null) {
			adapter = new HotelOrderAdapter(mActivity, orders);
			listView.setAdapter(adapter);
		} else {
			adapter.refreshData(orders);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mActivity.cancelProgress();
		showUnexpected(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, mActivity, error.message));
	}

	private void showUnexpected(int imageResId, String text) {
		listView.setVisibility(View.GONE);
		mActivity.initUnexpectedLayout(unexpected, imageResId, text);
	}
}
