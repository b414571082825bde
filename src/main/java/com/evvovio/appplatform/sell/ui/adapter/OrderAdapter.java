/*
 * Lists orders as rows that show the time, order number, goods image, amount and an action button,
 * and opens an order detail screen when a row or its button is tapped. getView binds the row,
 * formats money through one shared DecimalFormat, and calls setOrderPay to choose the button's
 * label, color and clickability from the order and shipping statuses. startActivity builds the
 * detail intent through Utils.intentEPortal and starts it for a result on the context, which must
 * be a FragmentActivity. refreshData swaps the list and redraws.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.OrderItem;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends BaseListAdapter<OrderItem>{
	
	private List<OrderItem> orderList;
	private final ImageLoader imageLoader;
	private final Context context;
	private static final int SHIPPING_NO_DELIVER = 0;
	private static final int SHIPPING_HAD = 2;
	private static final int SHIPPING_OTHDER = 4;
	/**
	 * Two fixed decimals with at least one integer digit; grouping is turned off in the
	 * constructor, so 1234.5 prints as 1234.50 and 0.5 prints as 0.50.
	 */
	private DecimalFormat format = new DecimalFormat("##0.00");
	public OrderAdapter(Context context, List<OrderItem> orderList){
		this.context = context;
		this.orderList = orderList;
		this.format.setGroupingUsed(false);
		// The image loader comes from the application-wide instance and is shared by every row.
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem returns null for it.
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public OrderItem getItem(int position) {
		return orderList == null ? null : orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final OrderItem item = getItem(position);
		 ViewHolder holder;
		if (view == null) {
			 holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "order_detail_item"), null);
			holder.orderTime = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_time"));
			holder.orderMoney = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_money"));
			holder.orderImage = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_good_image"));
			holder.orderNumber = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_number"));
			holder.orderDiscount = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_discount"));
			holder.orderPay = (Button) view.findViewById(ResourceUtil.getId(context, "btn_pay"));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.orderTime.setText(item.getTime());
		holder.orderNumber.setText(item.getOrdersn());
		holder.orderImage.setVisibility(View.VISIBLE);
		// Integral mall orders show their integral through the score string and never show a
		// discount. Other orders show the formatted order amount, and show the discount line only
		// when the discount is not zero, e.g. a discount of 5 shows as 5.00.
		if (item.getOrderType().equals("integralMall")) {
		    holder.orderMoney.setText(String.format(context.getString(ResourceUtil.getStringId(context, "score")), item.getIntegral()));
		    holder.orderDiscount.setVisibility(View.GONE);
		}else {
		    holder.orderMoney.setText(String.format(context.getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(item.getOrderAmount())));
		    if(item.getDiscount() == 0.0f){
                holder.orderDiscount.setVisibility(View.GONE);
            }else{
                holder.orderDiscount.setText(String.format(context.getString(ResourceUtil.getStringId(context, "favorable_price")), format.format(item.getDiscount())));
                holder.orderDiscount.setVisibility(View.VISIBLE);
            }
		}
		
		
		// The goods image value is passed through Utils.appendUrl before the shared loader
		// displays it in this row's image view.
		imageLoader.displayImage(Utils.appendUrl(item.getGoodImg()), holder.orderImage);
		
		// setOrderPay first puts back the shown, red, clickable button, so a recycled row keeps no
		// visibility, background, clickability or label from an earlier order.
		setOrderPay(holder.orderPay, item.getOrderStatus(), item.getShippingStatus());
		
		// Both listeners are set again on every bind so that they capture this position's item,
		// not the item a recycled row showed before.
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
	public void refreshData(List<OrderItem> list) {
		this.orderList = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns without opening anything when Utils.intentEPortal gives no intent or an intent with
	 * no component. The cast below needs the context to be a FragmentActivity, and the result
	 * comes back under ORDER_REQUEST_CODE.
	 */
	public void startActivity(OrderItem item){
		Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.OrderDetailActivity");
		if(intent == null || intent.getComponent()== null){
			return;
		}
		intent.putExtra("orderId", item.getOrderId());
		// When the goods are shipped, the shipping status is sent as the trade status; otherwise
		// the order status is sent.
		if(item.getShippingStatus() == SHIPPING_HAD){
			intent.putExtra("tradeStatus", item.getShippingStatus());
		}else{
			intent.putExtra("tradeStatus", item.getOrderStatus());
		}
		((FragmentActivity) context).startActivityForResult(intent, AppGrobalVars.ORDER_REQUEST_CODE);
	}
	
	/**
	 * Maps trade status 0-7 plus shipping status to a button label. A status with no label leaves
	 * stringId at 0 and hides the button.
	 */
	private void setOrderPay(Button payButton,int tradeStatus,int shippingStatus){
		int stringId = 0;
		payButton.setVisibility(View.VISIBLE);
		payButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "big_red_button_disable"));
		payButton.setClickable(true);
		// Examples: status 1 with shipping 0 gives a gray, unclickable goods-not-sent button;
		// status 1 with shipping 2 hides the button; status 1 with any other shipping gives a red,
		// clickable confirm-receipt button.
		switch (tradeStatus) {
		case 0:
		    stringId = ResourceUtil.getStringId(context, "now_pay");
			break;

		case 1:
			if(shippingStatus == SHIPPING_NO_DELIVER){
			    stringId = ResourceUtil.getStringId(context, "goods_not_send");
				payButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "big_gray_button_disable"));
				payButton.setClickable(false);
			}else if(shippingStatus == SHIPPING_HAD){
				payButton.setVisibility(View.GONE);
			}else{
			    stringId = ResourceUtil.getStringId(context, "confirm_receipt");
				payButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "big_red_button_disable"));
				payButton.setClickable(true);
			}
			
			break;
		case 2:
		    stringId = ResourceUtil.getStringId(context, "order_cancel");
			break;
			
		case 3:
		    stringId = ResourceUtil.getStringId(context, "order_in_vain");
			break;
			
		// Status 4 gets a label only with shipping status 4, and status 5 only with shipping
		// status 0; any other pairing keeps stringId at 0.
		case 4:
			if(shippingStatus == SHIPPING_OTHDER){
			    stringId = ResourceUtil.getStringId(context, "return_goods");
			}
			break;

		case 5:
			if(shippingStatus == SHIPPING_NO_DELIVER){
			    stringId = ResourceUtil.getStringId(context, "refund");
			}
			break;
			
		case 6:
		    stringId = ResourceUtil.getStringId(context, "order_paied");
			break;
			
		case 7:
            stringId = ResourceUtil.getStringId(context, "order_paied");
            break;
			
		// Unknown statuses hide the button.
		default:
			payButton.setVisibility(View.GONE);
			break;
		}
		if(stringId != 0){
			payButton.setText(context.getString(stringId));
		}else{
			payButton.setVisibility(View.GONE);
		}
	}
	
	class ViewHolder {
		private TextView orderTime;
		private TextView orderNumber;
		private ImageView orderImage;
		private TextView orderMoney;
		private TextView orderDiscount;
		private Button orderPay;
	}
}
