/*
 * Lists refund and return applications as rows with an update time, order number and status
 * button, and opens the order detail screen when a row or its button is tapped. getView binds the
 * views cached in the ViewHolder, then setOrderPay labels the button by matching the endings of
 * the application's state and type strings. refreshData swaps the list and redraws.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.ApplyInfo;

import java.text.DecimalFormat;
import java.util.List;

public class RefundAdapter extends BaseListAdapter<ApplyInfo> {
	
	private List<ApplyInfo> orderList;
	private final ImageLoader imageLoader;
	private final Context context;
	private static final int SHIPPING_NO_DELIVER = 0;
	private static final int SHIPPING_HAD = 2;
	private static final int SHIPPING_OTHDER = 4;
	private DecimalFormat format = new DecimalFormat("##0.00");
	public RefundAdapter(Context context, List<ApplyInfo> orderList){
		this.context = context;
		this.orderList = orderList;
		this.format.setGroupingUsed(false);
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem returns null for it.
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public ApplyInfo getItem(int position) {
		return orderList == null ? null : orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ApplyInfo item = getItem(position);
		 ViewHolder holder;
		if (view == null) {
			 holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "apply_refund_list_item"), null);
			holder.orderTime = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_time"));
			holder.orderNumber = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_number"));
			holder.orderPay = (Button) view.findViewById(ResourceUtil.getId(context, "btn_pay"));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.orderTime.setText(item.getUpdatetime());
		holder.orderNumber.setText(item.getOrderSN());
		setOrderPay(holder.orderPay, item.getState(), item.getType());
		
		// Both listeners are set on every bind so that they capture this position's item, not an
		// item a recycled row showed before.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(item);
			}
		});
		
		holder.orderPay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(item);
			}
		});
		
		return view;
	}

	@Override
	public void refreshData(List<ApplyInfo> list) {
		this.orderList = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Opens the same order detail screen with only the order id and request code
	 * ORDER_REQUEST_CODE; the context must be a FragmentActivity.
	 */
	public void startActivity(ApplyInfo item){
		Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.OrderDetailActivity");
		if(intent == null || intent.getComponent()== null){
			return;
		}
		intent.putExtra("orderId", item.getOrderId());
		((FragmentActivity) context).startActivityForResult(intent, AppGrobalVars.ORDER_REQUEST_CODE);
	}
	
	/**
	 * Picks a label from the end of state. A state ending in refund is labelled by its type, which
	 * must end in refund or returngood; the endings processing, agreed and rejected each have
	 * their own label. The endings are checked in that order, so a state ending in refund never
	 * reaches the later checks, even when its type matches neither ending. When nothing matches,
	 * stateStr stays empty and setText is skipped, e.g. state apply_refund with type
	 * goods_returngood picks the returned-goods label.
	 */
	@SuppressLint("NewApi")
    private void setOrderPay(Button payButton,String state,String type){
        String stateStr = "";
		if(state.endsWith("refund")){
			if(type.endsWith("refund")){
			    stateStr = "已退款";
			}else if (type.endsWith("returngood")) {
				stateStr = "已退货";
			}	 
		}else if(state.endsWith("processing")){
			stateStr = "待处理";
		}else if (state.endsWith("agreed")) {
			stateStr = "已同意";
		}else if (state.endsWith("rejected")) {
			stateStr = "已驳回";
		}
		if(!stateStr.isEmpty()){
			payButton.setText(stateStr);
		}
	}
	
	class ViewHolder {
		private TextView orderTime;
		private TextView orderNumber;
		private Button orderPay;
	}
}
