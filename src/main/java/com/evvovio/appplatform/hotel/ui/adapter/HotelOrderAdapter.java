/*
 * Binds each order in the list to a recycled row showing its number, state label, hotel, room with
 * count, creation time and price, and shows a cancel button only on unpaid orders. refreshData
 * replaces the whole list and redraws every row, and positions double as item ids. A tap on cancel
 * passes the order id to the hosting activity, so the context given to the constructor must be a
 * HotelOrderActivity.
 */
package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.hotel.bean.OrderInfoBean;
import com.evvovio.appplatform.hotel.ui.HotelOrderActivity;

import java.util.List;

/**
 * The hotel orders of one tab: number, hotel, room, time, amount and state. An unpaid order's
 * button cancels it through HotelOrderActivity, which hosts the tabs.
 */
public class HotelOrderAdapter extends BaseListAdapter<OrderInfoBean> {

	private final Context context;
	private List<OrderInfoBean> orders;

	public HotelOrderAdapter(Context context, List<OrderInfoBean> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public void refreshData(List<OrderInfoBean> list) {
		this.orders = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public OrderInfoBean getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once, then kept in the tag so that
		// later binds of a recycled row skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "hotel_order_item"), parent, false);
			holder = new ViewHolder();
			holder.number = (TextView) convertView.findViewById(ResourceUtil.getId(context, "hotel_order_number"));
			holder.state = (TextView) convertView.findViewById(ResourceUtil.getId(context, "hotel_order_state"));
			holder.hotel = (TextView) convertView.findViewById(ResourceUtil.getId(context, "hotel_order_hotel"));
			holder.room = (TextView) convertView.findViewById(ResourceUtil.getId(context, "hotel_order_room"));
			holder.time = (TextView) convertView.findViewById(ResourceUtil.getId(context, "hotel_order_time"));
			holder.price = (TextView) convertView.findViewById(ResourceUtil.getId(context, "hotel_order_price"));
			holder.cancel = (Button) convertView.findViewById(ResourceUtil.getId(context, "hotel_order_cancel"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderInfoBean order = orders.get(position);
		holder.number.setText(order.getOrderId());
		// The state code is mapped to a string resource name and then to its id; for example,
		// status 1 gives the text of order_paied.
		holder.state.setText(ResourceUtil.getStringId(context, stateName(order.getStatus())));
		holder.hotel.setText(order.getEntityName());
		holder.room.setText(context.getString(ResourceUtil.getStringId(context, "hotel_order_room"),
				order.getHousename(), order.getOrdercount()));
		holder.time.setText(order.getCreatetime());
		holder.price.setText(context.getString(ResourceUtil.getStringId(context, "group_good_price"),
				order.getDealPrice()));
		// Visibility is set both ways on every bind, because a recycled row may still carry the
		// button state of another order.
		holder.cancel.setVisibility(order.getStatus() == 0 ? View.VISIBLE : View.GONE);
		// A new listener on each bind captures this position's order, so a recycled row cancels
		// the order it now shows.
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((HotelOrderActivity) context).cancelOrder(order.getOrderId());
			}
		});
		return convertView;
	}

	/**
	 * The label of an order state: 0 unpaid, 1 paid, 2 cancelled.
	 */
	private static String stateName(int status) {
		// Any status other than 0 or 1, such as 2 or an unknown value, falls to the cancelled
		// label.
		switch (status) {
		case 0:
			return "hotel_order_unpaid";
		case 1:
			return "order_paied";
		default:
			return "order_cancel";
		}
	}

	class ViewHolder {
		private TextView number;
		private TextView state;
		private TextView hotel;
		private TextView room;
		private TextView time;
		private TextView price;
		private Button cancel;
	}
}
