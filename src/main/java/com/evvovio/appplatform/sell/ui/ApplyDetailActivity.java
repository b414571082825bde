/*
 * Shows a read-only detail screen for a refund or return-goods application on one order. onCreate
 * inflates the layout and calls initViews, which reads the serialized "order" extra, picks the
 * refund or return section by the order's shipping status, and posts one request to the server.
 * The activity is its own response, cache and error listener. onResponse reads the isRequest
 * field, set before each post, to cast the result to the matching response type and fill the order
 * header, the goods rows and the status icon and text. On error the scroll content is hidden and
 * an error layout is shown in its place.
 */
package com.evvovio.appplatform.sell.ui;

import static com.evvovio.appplatform.common.utils.ResourceUtil.getId;
import static com.evvovio.appplatform.common.utils.ResourceUtil.getLayoutId;
import static com.evvovio.appplatform.common.utils.ResourceUtil.getStringId;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.ApplyDetail;
import com.evvovio.appplatform.sell.bean.ApplyGoodInfo;
import com.evvovio.appplatform.sell.bean.ApplyOrderGoodDetail;
import com.evvovio.appplatform.sell.bean.OrderDetail;
import com.evvovio.appplatform.sell.bean.RefundDetailRespone;
import com.evvovio.appplatform.sell.bean.ReturnGoodsDetailRespone;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyDetailActivity extends BaseActivity implements
		View.OnClickListener, Response.Listener<Object>, Response.CacheListener<Object>,
		Response.ErrorListener {
	private Context context;
	private OrderDetail order;

	private LinearLayout applyLayout;

	private LinearLayout applyRefundLayout, applyRegoodsLayout;

	private EditText refundReason, regoodsReason;

	private LinearLayout applyGoodsLayout, regoodsLayout;

	/**
	 * Two decimals, at least one integer digit and no grouping separator: 5 becomes "5.00", 0.5
	 * becomes "0.50", 1234.5 becomes "1234.50".
	 */
	private DecimalFormat format = new DecimalFormat("##0.00");
	protected FrameLayout unexpected;
	private ScrollView rootLayout;

	/**
	 * Holds REFUND or RETURN_GOODS once a request has been posted. onResponse treats any value
	 * other than REFUND as a return-goods response.
	 */
	private int isRequest;
	
	private ImageView regoodsWaitIv;
	private TextView regoodsWaitTv;

	private VolleyHttpClient volleyHttpClient;
	private ImageLoader imageLoader;

	private LinearLayout refundGoodsDetail;

	private TextView orderNO;

	private TextView applyName;

	private TextView applyPhone;

	private TextView applyTime;

	private TextView refundMoney;

	private TextView refundAccount;	

	private static final int REFUND = 1;

	private static final int RETURN_GOODS = 2;

	private TextView regoodsMoney;

	private TextView regoodsAccount;

	private TextView regoodsLogisticsId;

	private TextView regoodsLogisticsCompany;

	/**
	 * Every view is looked up by resource name through ResourceUtil, so the content view must
	 * already be set and context assigned. After the lookups it requires the "order" extra;
	 * without it the cast yields null and reading the status throws.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		setLeftButton();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		imageLoader = BaseApplication.getInstance().getImageLoader();

		rootLayout = (ScrollView) findViewById(getId(context, "root_layout"));

		orderNO = (TextView) findViewById(getId(context, "apply_regoods_id"));
		applyName = (TextView) findViewById(getId(context, "apply_regoods_name"));
		applyPhone = (TextView) findViewById(getId(context, "apply_regoods_phone"));
		applyTime = (TextView) findViewById(getId(context, "apply_regoods_time"));

		applyLayout = (LinearLayout) findViewById(getId(context,
				"apply_layout"));
		applyRefundLayout = (LinearLayout) findViewById(getId(context,
				"apply_refund_layout"));

		refundMoney = (TextView) findViewById(getId(context,
				"apply_refund_money"));
		refundAccount = (TextView) findViewById(getId(context,
				"apply_refund_account"));
		refundReason = (EditText) findViewById(getId(context,
				"apply_refund_reason"));

		regoodsLayout = (LinearLayout) findViewById(getId(context,
				"apply_regoods_statelayout"));

		refundGoodsDetail = (LinearLayout) findViewById(getId(context,
				"refund_goods_detail"));

		regoodsWaitIv = (ImageView) findViewById(getId(context,
				"apply_regoods_waitiv"));
		regoodsWaitTv = (TextView) findViewById(getId(context,
				"apply_regoods_waittv"));

		applyGoodsLayout = (LinearLayout) findViewById(getId(context,
				"apply_goods_detail"));
		unexpected = (FrameLayout) findViewById(getId(context, "empty_result"));

		applyRegoodsLayout = (LinearLayout) findViewById(getId(context,
				"apply_regoods_layout"));

		regoodsMoney = (TextView) findViewById(getId(context,
				"apply_regoods_money"));
		regoodsAccount = (TextView) findViewById(getId(context,
				"apply_regoods_account"));
		regoodsLogisticsId = (TextView) findViewById(getId(context,
				"apply_regoods_logisticsid"));

		
		regoodsLogisticsCompany = (TextView) findViewById(getId(context,
				"apply_regoods_logisticscompany"));
		regoodsReason = (EditText) findViewById(getId(context,
				"apply_regoods_reason"));

		applyLayout.setVisibility(View.GONE);
		order = (OrderDetail) getIntent().getSerializableExtra("order");

		// Status 0 selects the refund view and status 2 or 4 the return-goods view, and those two
		// branches are identical. Any other status posts no request and sets no title, so no
		// progress is shown and the fields stay empty.
		int status = order.getShipping_status();

		if (status == 0) {
			// 用户申请退款
			super.setTitleText(getStringId(context, "refund_title")); // 退款详情

			applyRefundLayout.setVisibility(View.VISIBLE);
			applyRegoodsLayout.setVisibility(View.GONE);

			// Disabled fields with a transparent background read as plain text, so the application
			// shows as read-only rather than as an editable form.
			refundAccount.setEnabled(false);
			refundAccount.setBackgroundColor(Color.TRANSPARENT);

			refundReason.setEnabled(false);
			refundReason.setBackgroundColor(Color.TRANSPARENT);

			isRequest = REFUND;
			getOrderApplyDetail();
		} else if (status == 2) {
			// 用户申请退货
			super.setTitleText(getStringId(context, "regoods_title")); // 退货详情

			applyRefundLayout.setVisibility(View.GONE);
			applyRegoodsLayout.setVisibility(View.VISIBLE);

			regoodsLayout.setVisibility(View.VISIBLE);

			regoodsAccount.setEnabled(false);
			regoodsAccount.setBackgroundColor(Color.TRANSPARENT);

			regoodsReason.setEnabled(false);
			regoodsReason.setBackgroundColor(Color.TRANSPARENT);

			regoodsLogisticsId.setEnabled(false);
			regoodsLogisticsId.setBackgroundColor(Color.TRANSPARENT);

			regoodsLogisticsCompany.setEnabled(false);
			regoodsLogisticsCompany.setBackgroundColor(Color.TRANSPARENT);

			isRequest = RETURN_GOODS;
			getGoodsApplyDetail();
		} else if (status == 4) {
			super.setTitleText(getStringId(context, "regoods_title")); // 退货详情

			applyRefundLayout.setVisibility(View.GONE);
			applyRegoodsLayout.setVisibility(View.VISIBLE);

			regoodsLayout.setVisibility(View.VISIBLE);

			regoodsAccount.setEnabled(false);
			regoodsAccount.setBackgroundColor(Color.TRANSPARENT);

			regoodsReason.setEnabled(false);
			regoodsReason.setBackgroundColor(Color.TRANSPARENT);

			regoodsLogisticsId.setEnabled(false);
			regoodsLogisticsId.setBackgroundColor(Color.TRANSPARENT);

			regoodsLogisticsCompany.setEnabled(false);
			regoodsLogisticsCompany.setBackgroundColor(Color.TRANSPARENT);

			isRequest = RETURN_GOODS;
			getGoodsApplyDetail();
		}
	}

	/**
	 * Shows progress, then posts the session token and order id. The reply is parsed as
	 * ReturnGoodsDetailRespone and delivered to this activity's onResponse, onCacheResponse or
	 * onErrorResponse.
	 */
	private void getGoodsApplyDetail() {
		showProgress();

		// Setting the flag here, before the post, means onResponse casts to the right type even if
		// a caller did not set it.
		isRequest = RETURN_GOODS;
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=Usercenter&a=getGoodApplyDetail");

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("orderid", order.getOrder_id());
		volleyHttpClient.post(url, ReturnGoodsDetailRespone.class, null,
				params, this, this, this, false);
	}

	/**
	 * Same request shape as the return-goods call, but to the order-apply endpoint, with the reply
	 * parsed as RefundDetailRespone.
	 */
	private void getOrderApplyDetail() {
		showProgress();

		isRequest = REFUND;
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=Usercenter&a=getOrderApplyDetail");

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("orderid", order.getOrder_id());
		volleyHttpClient.post(url, RefundDetailRespone.class, null, params,
				this, this, this, false);
	}

	/**
	 * Inflates one row per good and appends it to refundGoodsDetail. A null or empty list adds
	 * nothing, and every good in the list is shown.
	 */
	private void paddingRefundDetail(List<ApplyGoodInfo> goodsList) {
		if (goodsList != null && !goodsList.isEmpty()) {
			for (int i = 0; i < goodsList.size(); i++) {
				ApplyGoodInfo model = goodsList.get(i);

				View orderItemView = LayoutInflater
						.from(this)
						.inflate(
								ResourceUtil.getLayoutId(context,
										"apply_detail_orderitem"), null);

				ImageView goodsImg = (ImageView) orderItemView
						.findViewById(ResourceUtil.getId(context, "goods_img"));
				TextView goodsName = (TextView) orderItemView
						.findViewById(ResourceUtil
								.getId(context, "goods_name"));
				TextView goodsSpec = (TextView) orderItemView
						.findViewById(ResourceUtil
								.getId(context, "goods_spec"));
				TextView goodsPrice = (TextView) orderItemView
						.findViewById(ResourceUtil.getId(context,
								"goods_price"));
				TextView goodsNum = (TextView) orderItemView
						.findViewById(ResourceUtil.getId(context, "goods_num"));

				imageLoader.displayImage(model.getGoodImg(), goodsImg);
				goodsName.setText(model.getGoodName());
				// The quantity is prefixed with "x", so 3 shows as "x3".
				goodsNum.setText("x" + model.getGoodNumber());
				goodsSpec.setText(model.getSpceName());
				// The formatted price is put into the group_good_price string resource, so a price
				// of 12.5 is passed in as "12.50".
				goodsPrice.setText(String.format(
						getString(getStringId(context, "group_good_price")),
						format.format(model.getGoodPrice())));

				refundGoodsDetail.addView(orderItemView);
			}
		}
	}

	/**
	 * Unlike the refund path, only goods whose goodId and recId match the two intent extras are
	 * shown. If the list is non-empty, both extras must be present, since equals is called on
	 * them.
	 */
	private void paddingReturnGoodsDetail(List<ApplyGoodInfo> goodsList) {
		String recId = getIntent().getStringExtra("recId");
		String goodId = getIntent().getStringExtra("goodId");
		
		if(goodsList != null && goodsList.size() != 0){
			for (int i = 0; i < goodsList.size(); i++) {
				ApplyGoodInfo model = goodsList.get(i);
				
				// only the goods item this return request was opened for
				if(goodId.equals(model.getGoodId()) && recId.equals(model.getRecId())){
					View orderItemView = LayoutInflater.from(this)
							.inflate(getLayoutId(context, "apply_detail_orderitem"), null);

					ImageView goodsImg = (ImageView) orderItemView.findViewById(getId(context, "goods_img"));
					TextView goodsName = (TextView) orderItemView.findViewById(getId(context, "goods_name"));
					TextView goodsSpec = (TextView) orderItemView.findViewById(getId(context, "goods_spec"));
					TextView goodsPrice = (TextView) orderItemView.findViewById(getId(context, "goods_price"));
					TextView goodsNum = (TextView) orderItemView.findViewById(getId(context, "goods_num"));

					imageLoader.displayImage(model.getGoodImg(), goodsImg);
					goodsName.setText(model.getGoodName());
					goodsNum.setText("x" + model.getGoodNumber());
					goodsSpec.setText(model.getSpceName());
					goodsPrice.setText(String.format(
							getString(getStringId(context, "group_good_price")),
							format.format(model.getGoodPrice())));

					// The total is quantity times unit price: 3 × 12.5 = 37.5, shown as "37.50" in
					// the price string.
					double totalMoney = model.getGoodNumber() * model.getGoodPrice();
					regoodsMoney.setText(String.format(getString(getStringId(context, "group_good_price")), format.format(totalMoney)));
					regoodsAccount.setText(model.getAccount());
					regoodsLogisticsId.setText(model.getExpressnumber());
					regoodsLogisticsCompany.setText(model.getExpressname());
					regoodsReason.setText(model.getReason());
					// The return status comes from the matched good itself, not from an
					// order-level field.
					setRegoodsStatus(model.getApplyStatus());
					applyGoodsLayout.addView(orderItemView);
				}
			}
		}
	}

	/**
	 * Cached replies are not used; the screen is filled only from onResponse.
	 */
	@Override
	public void onCacheResponse(Object result) {

	}

	/**
	 * The content view is set before the base onCreate runs. context is assigned before initViews,
	 * because each resource lookup there passes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this,
				"activity_refund_detail"));
		super.onCreate(savedInstanceState);
		context = this;

		initViews();
	}

	/**
	 * Hides the whole scroll content and passes the empty_result frame to the base class, with an
	 * image and message chosen from the error's status code.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		rootLayout.setVisibility(View.GONE);
		super.initUnexpectedLayout(unexpected,
				Utils.errorImg(error.mStatus),
				Utils.error(error.mStatus, this, error.message));

	}

	/**
	 * Hides the progress and shows the content, then fills it according to which request was
	 * posted.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onResponse(Object result) {
		cancelProgress();
		rootLayout.setVisibility(View.VISIBLE);

		if (isRequest == REFUND) {
			RefundDetailRespone refundDetail = (RefundDetailRespone) result;

			ApplyDetail applyDetail = refundDetail.getApplydetail();
			ApplyOrderGoodDetail orderDetail = refundDetail.getOrderdetail();

			// The order header and goods rows are filled only when the order part is present. The
			// applicant account, reason and state are set from applyDetail regardless.
			if (orderDetail != null) {
				orderNO.setText(orderDetail.getOrder_sn());
				applyName.setText(orderDetail.getConsignee());
				applyPhone.setText(orderDetail.getMobile());

				// order_amount arrives as text and is parsed before formatting, so "99.9" shows as
				// "￥99.90"; a non-numeric value throws NumberFormatException.
				refundMoney.setText("￥"
						+ format.format((Double.parseDouble(orderDetail
								.getOrder_amount()))));
				applyTime.setText(orderDetail.getAdd_time());

				paddingRefundDetail(orderDetail.getGoodsList());
			}

			refundAccount.setText(applyDetail.getAlipayAcount());
			refundReason.setText(applyDetail.getReason());

			// The refund path reuses the return status icon and text views to show its state.
			setRegoodsStatus(applyDetail.getState());
		} else {
			ReturnGoodsDetailRespone returnGoodsDetail = (ReturnGoodsDetailRespone) result;

			// A null return-goods reply leaves the header and goods area empty, though the content
			// stays visible.
			if (returnGoodsDetail != null) {
				ApplyOrderGoodDetail orderDetail = returnGoodsDetail.getOrdergooddetail();

				orderNO.setText(orderDetail.getOrder_sn());
				applyName.setText(orderDetail.getConsignee());
				applyPhone.setText(orderDetail.getMobile());
				applyTime.setText(orderDetail.getAdd_time());
				paddingReturnGoodsDetail(orderDetail.getGoodsList());
			}
		}
		
	}

	/**
	 * Maps each of four state strings to a drawable name and a string resource name, which are
	 * resolved by name at display time. For example, "agreed" shows the rerurn_pass icon with the
	 * order_pass text.
	 */
	public void setRegoodsStatus(String state) {
		String iconName = null, stateText = null;
		
		if("processing".equals(state)){
			iconName = "wait_check";
			stateText = "order_wait_deal";
		} else if ("rejected".equals(state)) {
			iconName = "rerurn_no_pass";
			stateText = "order_nopass";
		} else if ("agreed".equals(state)) {
			iconName = "rerurn_pass";
			stateText = "order_pass";
		} else if ("refund".equals(state)) {
			iconName = "rerurn_no_pay";
			stateText = "order_payed";
		}
		
		// A state other than the four values, or none, has no icon or text, so nothing is shown.
		if (stateText != null) {
			regoodsWaitIv.setImageResource(ResourceUtil.getDrawableId(context, iconName));
			regoodsWaitTv.setText(getString(getStringId(context, stateText)));
		}
	}
}
