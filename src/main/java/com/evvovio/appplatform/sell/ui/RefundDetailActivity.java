/*
 * Shows an order received through the intent and lets the user apply either to get a refund or to
 * return goods, then posts that application to the server. initViews fills the order header and
 * chooses the mode from the order status: statuses 4, 6 and 7, or status 1 with shipping status 2,
 * build the return form through paddingReturnGoods; status 1 with any other shipping status builds
 * the refund form through paddingRefundGoods. The apply button runs the same status test,
 * validates the visible form and calls applyOrderRefund or applyReturnGoods. Each of these sets
 * isRequest before posting, so onResponse can pick the success message. The selected return items
 * are collected in recIds by the row checkboxes.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.OrderDetail;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundDetailActivity extends BaseActivity implements View.OnClickListener,Response.Listener<Object>,Response.CacheListener<Object>, Response.ErrorListener{
	private LinearLayout applyLayout, applyRefundLayout, applyRegoodsLayout, refundGoodsDetail;
	private Button applyBtn;
	private VolleyHttpClient volleyHttpClient;
	private ImageLoader imageLoader;
	private OrderDetail order;
	private int orderType;
	private TextView orderNO, applyName, applyPhone, applyTime;
	private ScrollView rootLayout;
	private EditText refundAccount,refundReason;
	private TextView refundMoney;
	private Context context;
	private int orderStatus;
	/**
	 * Serves as the default for the "tradeStatus" extra and as the getTuiHuo() value that marks an
	 * item as listable for return in paddingReturnGoods.
	 */
	private static final int TUIHUO = 0;
    private static final String REPLACE_ACCOUNT = "[a-z]*[A-Z]*\\d*-*_*\\s*";
    private static final int ORDER_REFUND = 1;
    private static final int ORDER_RETURNGOODS = 2;
    /**
     * Holds ORDER_REFUND or ORDER_RETURNGOODS, written just before each post and read by
     * onResponse to choose the toast.
     */
    private int isRequest;
    private String account,reason;
    private LinearLayout regoodsLayout,applyGoodsLayout;
    private TextView regoodsMoney;
    private EditText regoodsAccount,regoodsLogisticsId,regoodsLogisticsCompany,regoodsReason;
    /**
     * Prints two decimals with at least one integer digit: 5 gives "5.00", 0.5 gives "0.50",
     * 1234.5 gives "1234.50".
     */
    private DecimalFormat format = new DecimalFormat("##0.00");
    /**
     * Rec ids of the checked return rows, filled by paddingReturnGoods and its checkbox listeners
     * and sent by applyReturnGoods.
     */
    List<String> recIds = new ArrayList<String>();
    /**
     * Maps each rec id to its checkbox state, updated in step with recIds.
     */
    private final Map<String, Boolean> isCheck = new HashMap<String, Boolean>();
    
    private List<GoodsItem> goodsList;
    public static final int LIST_POSTION = 1;
	/**
	 * The layout is set before the base onCreate runs, and initViews needs the content view in
	 * place because every view lookup goes through findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_refund_detail"));
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
	}
	
	@SuppressLint("NewApi")
	private void initViews(){
		super.setLeftButton();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		imageLoader = BaseApplication.getInstance().getImageLoader();
		rootLayout = (ScrollView) findViewById(ResourceUtil.getId(context, "root_layout"));
		rootLayout.setVisibility(View.VISIBLE);
		orderNO = (TextView)findViewById(ResourceUtil.getId(context, "apply_regoods_id"));
		applyName = (TextView)findViewById(ResourceUtil.getId(context, "apply_regoods_name"));
		applyPhone = (TextView)findViewById(ResourceUtil.getId(context, "apply_regoods_phone"));
		applyTime = (TextView)findViewById(ResourceUtil.getId(context, "apply_regoods_time"));
		initRefundView();
		initReGoodsView();
		applyLayout = (LinearLayout)findViewById(ResourceUtil.getId(context, "apply_layout"));
		applyBtn = (Button)findViewById(ResourceUtil.getId(context, "apply_btn"));
		// Read with TUIHUO as the default when the caller passes no "tradeStatus".
		orderType = getIntent().getIntExtra("tradeStatus", TUIHUO);
		order = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
		// Without an order detail the method stops here, before the button gets its listener, so
		// nothing can be submitted.
		if(order==null)
			return;
		orderStatus = order.getOrder_status();
		goodsList = order.getGoodsList();
		// Returning here also means paddingReturnGoods, which loops over goodsList without a null
		// check, is never reached with a null list.
		if(goodsList == null)
			return;
		applyBtn.setOnClickListener(applyBtnListener);
		applyLayout.setVisibility(View.VISIBLE);
		orderNO.setText(order.getOrder_sn());
		applyName.setText(order.getConsignee());
		String phone = order.getTel();
		// Prefers the landline and falls back to the mobile number when tel is null or empty.
		applyPhone.setText((phone==null||phone.isEmpty())?order.getMobile():phone);
		applyTime.setText(order.getAdd_time());
		
		// This status test must match the one in applyBtnListener, so that the button submits the
		// form this switch made visible. Statuses not listed set up neither form.
		switch (orderStatus) {
			case 4:
			case 6:
			case 7:
				paddingReturnGoods();
				break;
			case 1:
				if(order.getShipping_status() == 2){
					paddingReturnGoods();
				}else{
					super.setTitleText(ResourceUtil.getStringId(context, "apply_refund"));
					// The refund amount is the whole order amount; 12.5 shows as "￥12.50".
					refundMoney.setText("￥"+format.format(order.getOrder_amount()));
					applyRefundLayout.setVisibility(View.VISIBLE);
					applyRegoodsLayout.setVisibility(View.GONE);
					regoodsLayout.setVisibility(View.GONE);
					applyBtn.setText(getString(ResourceUtil.getStringId(context, "apply_refund")));
					paddingRefundGoods();
				}
				break;
		}
	}
	
	private void initRefundView(){
		applyRefundLayout = (LinearLayout)findViewById(ResourceUtil.getId(context, "apply_refund_layout"));
		refundMoney = (TextView)findViewById(ResourceUtil.getId(context, "apply_refund_money"));
		refundAccount = (EditText)findViewById(ResourceUtil.getId(context, "apply_refund_account"));
		refundReason = (EditText)findViewById(ResourceUtil.getId(context, "apply_refund_reason"));
		refundGoodsDetail = (LinearLayout)findViewById(ResourceUtil.getId(context, "refund_goods_detail"));
		noEnter(refundReason);
		noEnter(refundAccount);
	}
	
	private void initReGoodsView(){
		regoodsLayout = (LinearLayout)findViewById(ResourceUtil.getId(context, "apply_regoods_statelayout"));
		applyGoodsLayout = (LinearLayout)findViewById(ResourceUtil.getId(context, "apply_goods_detail"));
		applyRegoodsLayout = (LinearLayout)findViewById(ResourceUtil.getId(context, "apply_regoods_layout"));
		regoodsMoney = (TextView)findViewById(ResourceUtil.getId(context, "apply_regoods_money"));
		regoodsAccount = (EditText)findViewById(ResourceUtil.getId(context, "apply_regoods_account"));
		regoodsLogisticsId = (EditText)findViewById(ResourceUtil.getId(context, "apply_regoods_logisticsid"));
		regoodsLogisticsCompany = (EditText)findViewById(ResourceUtil.getId(context, "apply_regoods_logisticscompany"));
		regoodsReason = (EditText)findViewById(ResourceUtil.getId(context, "apply_regoods_reason"));
		noEnter(regoodsAccount);
		noEnter(regoodsLogisticsId);
		noEnter(regoodsLogisticsCompany);
		noEnter(regoodsReason);
	}
	
	/**
	 * Swallows editor actions raised by a hardware Enter key; actions with a null event, such as
	 * those from a soft keyboard action button, return false and get default handling.
	 */
	private void noEnter(EditText et){
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					return true;
				return false;
			}
		});
	}
	
	@SuppressLint("NewApi")
	private void paddingRefundGoods(){
		if (goodsList == null || goodsList.size() == 0) {
			return;
		}
		for (int i = 0; i < goodsList.size(); i++) {
			final GoodsItem goodsItem = goodsList.get(i);
			View goodsView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(context, "apply_detail_orderitem"), null);
			ImageView goodsImage = (ImageView) goodsView.findViewById(ResourceUtil.getId(context, "goods_img"));
			TextView goodsName = (TextView) goodsView.findViewById(ResourceUtil.getId(context, "goods_name"));
			TextView goodsSpec = (TextView) goodsView.findViewById(ResourceUtil.getId(context, "goods_spec"));
			TextView goodsPrice = (TextView) goodsView.findViewById(ResourceUtil.getId(context, "goods_price"));
			TextView goodsNum = (TextView) goodsView.findViewById(ResourceUtil.getId(context, "goods_num"));
			// The "activity_type" extra chooses how the price is shown: "integralMall" gives
			// points, an empty string gives the spec price, and any other value gives the current
			// price.
			String activity_type = getIntent().getStringExtra("activity_type");
			double goodsRealePrice = 0.0;
			imageLoader.displayImage(goodsItem.getImgUrl(), goodsImage);
			goodsName.setText(goodsItem.getName());
			GoodSpac specs = goodsItem.getSpecs();
			if (specs != null) {
				// Spec names and values are concatenated with no separator, name1 value1 name2
				// value2.
				goodsSpec.setText(specs.getSpec_1_name() + specs.getSpec_1() + specs.getSpec_2_name()
						+ specs.getSpec_2());
			} else {
				goodsSpec.setText(goodsItem.getSpecName());
			}
			if(activity_type.equals("integralMall")){
				// Points are shown as an integer, so a price of 99.8 is truncated to 99.
				goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "score")), (int)goodsItem.getNowPrice()));
			}else if(activity_type.isEmpty()){
				if(goodsItem.getSpecs()!=null){
					goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),format.format(goodsItem.getSpecs().getPrice())));
					goodsRealePrice = goodsItem.getSpecs().getPrice();
				}
			}else{
				// Here the line total is unit price times quantity, e.g. 9.9 × 3 gives 29.70 once
				// formatted.
				goodsRealePrice = goodsItem.getNowPrice()*goodsItem.getGoodsNum();
				goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),format.format(goodsItem.getNowPrice())));
			}
			// Rewritten on every pass, so after the loop it holds the value computed for the last
			// item.
			regoodsMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),format.format(goodsRealePrice)));
			goodsNum.setText("x" + goodsItem.getGoodsNum());
			
			goodsView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any extension code other than "integralMall" is sent to the product screen
					// as "common".
					String activityType = order.getExtension_code().equals("integralMall") ? "integralMall" : "common";
					Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
					// When no intent or no target component is resolved, the tap is ignored.
					if (intent == null || intent.getComponent() == null) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("productbean", goodsItem);
					intent.putExtra("activity_type", activityType);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			refundGoodsDetail.addView(goodsView);
		}
	}
	/**
	 * For a refund, the checks run in order: account present, account characters allowed by
	 * REPLACE_ACCOUNT, reason present. The first failure shows its toast, and the request is sent
	 * only when all three pass.
	 */
	View.OnClickListener applyBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (orderStatus) {
			case 4:
			case 6:
			case 7:
				applyReturnGood();
				break;
			case 1:
				if(order.getShipping_status() == 2){
					applyReturnGood();
				}else{
					account = refundAccount.getText().toString();
					reason = refundReason.getText().toString();
					if(TextUtils.isEmpty(account)){
						showToast(ResourceUtil.getStringId(context, "add_refund_account"));
					}else if(account.replaceAll(REPLACE_ACCOUNT, "").length() != 0) {
						showToast(ResourceUtil.getStringId(context, "account_rule"));
                     }else if(TextUtils.isEmpty(reason)){
						showToast(ResourceUtil.getStringId(context, "add_refund_reason"));
					}else{
						applyOrderRefund(account, reason);
					}
				}
				break;
			}
		}
	};
	
	/**
	 * Sends orderid, token, liupayaccount, reason and userid as form fields, with this activity
	 * passed as the response, cache and error listener.
	 */
	public void applyOrderRefund(String account, String reason){
		showProgress();
		// Must be set before the post, because onResponse reads it to decide which success message
		// to show.
		isRequest = ORDER_REFUND;
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=setOrderRefundApply");
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", order.getOrder_id());
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("liupayaccount", account);
		params.put("reason", reason);
		params.put("userid", BaseApplication.getInstance().getUserInfo().getUserid());
		volleyHttpClient.post(url, BaseResponse.class, null, params, this, this, this, false);
	}
	
	@SuppressLint("NewApi")
	private void applyReturnGood(){
		account = regoodsAccount.getText().toString();
		reason = regoodsReason.getText().toString();
		String logistics_id = regoodsLogisticsId.getText().toString();
		String logistics_company = regoodsLogisticsCompany.getText().toString();
		if(recIds == null || recIds.isEmpty())
			showToast(ResourceUtil.getStringId(context, "select_return_goods"));
		else if(TextUtils.isEmpty(account))
			showToast(ResourceUtil.getStringId(context, "return_goods_account"));
		else if(account.replaceAll(REPLACE_ACCOUNT, "").length() != 0) {
			showToast(ResourceUtil.getStringId(context, "account_rule"));
		}else if(TextUtils.isEmpty(logistics_id))
			showToast(ResourceUtil.getStringId(context, "logistics_id"));
		else if(TextUtils.isEmpty(logistics_company))
			showToast(ResourceUtil.getStringId(context, "logistics_name"));
		else if(TextUtils.isEmpty(reason))
			showToast(ResourceUtil.getStringId(context, "return_goods_reason"));
		else
		
		applyReturnGoods(account, reason, logistics_id, logistics_company, recIds);
	}
	
	/**
	 * Needs a non-empty recId list, because the single-item branch calls recId.get(0);
	 * applyReturnGood makes sure of this before calling.
	 */
	public void applyReturnGoods(String liuPayAccount, String reason, String expressNumber, String expressName, List<String> recId){
		showProgress();
		isRequest = ORDER_RETURNGOODS;
		// Builds a JSON array of quoted ids: ["11","12"] for ids 11 and 12, or ["11"] for a single
		// id.
		StringBuffer id = new StringBuffer();
		id.append("[");
		int size = recId.size();
		if(size>1){
			for(int i=0;i<size-1;i++){
				id.append("\"" + recId.get(i) +"\"" + ",");
			}
			id.append("\"" + recId.get(size-1) + "\"");
		}else{
			id.append("\""+recId.get(0) + "\"");
		}
		id.append("]");
		
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=setReturnGoodApply");
		// The whole request is a hand-built JSON object sent as the single form field "params".
		// Only the four user-entered fields pass through escapeJson.
		String params = new StringBuffer("{")
		.append("\"orderid\":" + "\"" + order.getOrder_id() + "\"" + ",")
		.append("\"token\":" + "\"" + BaseApplication.getInstance().getmToken() + "\"" + ",")
		.append("\"userid\":" + "\"" + BaseApplication.getInstance().getUserInfo().getUserid() + "\"" + ",")
		.append("\"expressnumber\":" + "\"" + escapeJson(expressNumber) + "\"" + ",")
		.append("\"expressname\":" + "\"" + escapeJson(expressName) + "\"" + ",")
		.append("\"liupayaccount\":" + "\"" + escapeJson(liuPayAccount) + "\"" + ",")
		.append("\"reason\":" + "\"" + escapeJson(reason) + "\"" + ",")
		.append("\"returninfos\":"+id.toString())
		.append("}")
		.toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", params);
		volleyHttpClient.post(url, BaseResponse.class, null, map, this, this, this, false);
	}

	// Escapes user-entered text so it can be placed inside a JSON string literal.
	private static String escapeJson(String value){
		if(value == null)
			return null;
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again: a"b becomes a\"b. A null input returns null, which string
		// concatenation writes as the text null.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Cached responses are ignored; only onResponse closes the screen.
	 */
	@Override
	public void onCacheResponse(Object response) {

	}

	/**
	 * Shows a message built from the error status and text, and clears the application refresh
	 * flag, so no order refresh is signalled after a failure.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		cancelProgress();
		showToast(Utils.error(volleyError.mStatus, RefundDetailActivity.this, volleyError.message));
		BaseApplication.getInstance().setRefresh(false);
	}

	/**
	 * The response body is not inspected: any success callback counts as accepted, and the message
	 * is chosen by isRequest.
	 */
	@Override
	public void onResponse(Object response) {
		cancelProgress();
		switch (isRequest) {
		case ORDER_REFUND:
			showToast(ResourceUtil.getStringId(context, "refund_success"));
			break;
		case ORDER_RETURNGOODS:
			showToast(ResourceUtil.getStringId(context, "return_goods_success"));
			break;
		}
		// Uses the sell package's own Utils, not the common Utils imported above.
		Intent intent = com.evvovio.appplatform.sell.utils.Utils.intentEPortal(context,"com.evvovio.appplatform.sell.ui.OrderActivity");
		// The result code tells the caller the order changed. The refresh flag set below does the
		// same for the application.
		setResult(AppGrobalVars.REFRESH_ORDER, intent);
		BaseApplication.getInstance().setRefresh(true);
		BaseApplication.getInstance().finish();
		finish();
	}
	
	@SuppressLint("NewApi")
    public void paddingReturnGoods() {
		super.setTitleText(ResourceUtil.getStringId(context, "apply_regoods"));
		applyRegoodsLayout.setVisibility(View.VISIBLE);
		regoodsLayout.setVisibility(View.VISIBLE);
		applyRefundLayout.setVisibility(View.GONE);
		applyBtn.setText(getString(ResourceUtil.getStringId(context, "apply_regoods")));
		// Read once before the loop; the price branches below follow the same three cases as in
		// paddingRefundGoods.
		String activity_type = getIntent().getStringExtra("activity_type");
		for (int i = 0; i < goodsList.size(); i++) {
			final GoodsItem goodsItem = goodsList.get(i);
			if (goodsItem.getTuiHuo() == TUIHUO) {
				View returnGoods = LayoutInflater.from(this).inflate(
						ResourceUtil.getLayoutId(context, "apply_return_detail_items"), null);
				ImageView goodsImage = (ImageView) returnGoods.findViewById(ResourceUtil.getId(context, "goods_img"));
				TextView goodsName = (TextView) returnGoods.findViewById(ResourceUtil.getId(context, "goods_name"));
				TextView goodsSpec = (TextView) returnGoods.findViewById(ResourceUtil.getId(context, "goods_spec"));
				TextView goodsPrice = (TextView) returnGoods.findViewById(ResourceUtil.getId(context, "goods_price"));
				TextView goodsNum = (TextView) returnGoods.findViewById(ResourceUtil.getId(context, "goods_num"));
				final CheckBox checkbox = (CheckBox) returnGoods.findViewById(ResourceUtil.getId(context, "checkbox"));
				double goodsRealePrice = 0.0;
				checkbox.setChecked(true);
				imageLoader.displayImage(goodsItem.getImgUrl(), goodsImage);
				goodsName.setText(goodsItem.getName());
				GoodSpac specs = goodsItem.getSpecs();
				if (specs != null) {
					goodsSpec.setText(specs.getSpec_1_name() + specs.getSpec_1() + specs.getSpec_2_name()
							+ specs.getSpec_2());
				} else {
					goodsSpec.setText(goodsItem.getSpecName());
				}
				if(activity_type.equals("integralMall")){
					goodsRealePrice = goodsItem.getNowPrice();
					goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "score")), (int)goodsRealePrice));
				}else if(activity_type.isEmpty()){
					if(goodsItem.getSpecs()!=null){
						goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),format.format(goodsItem.getSpecs().getPrice())));
						goodsRealePrice = goodsItem.getSpecs().getPrice();
					}
				}else{
					goodsRealePrice = goodsItem.getNowPrice()*goodsItem.getGoodsNum();
					goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),format.format(goodsItem.getNowPrice())));
				}
				// The amount shown is the whole order amount, e.g. 58 gives 58.00 in the
				// "group_good_price" text, and it is written again for every listed row.
				regoodsMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),format.format(order.getOrder_amount())));
				goodsNum.setText("x" + goodsItem.getGoodsNum());
				// Every listed item starts selected, so by default recIds holds all returnable
				// items.
				if (checkbox.isChecked()) {
					recIds.add(goodsItem.getRecId());
					isCheck.put(goodsItem.getRecId(), true);
				}
				// Attached only after the initial setChecked(true) and the add above, so that
				// first check does not fire the listener and add the id a second time. Unchecking
				// removes one occurrence of the id, and checking again adds it back.
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (checkbox.isChecked()) {
							recIds.add(goodsItem.getRecId());
							isCheck.put(goodsItem.getRecId(), true);
						} else {
							recIds.remove(goodsItem.getRecId());
							isCheck.put(goodsItem.getRecId(), false);
						}
					}
				});
				returnGoods.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String activityType = order.getExtension_code().equals("integralMall") ? "integralMall" : "common";
						Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
						if (intent == null || intent.getComponent() == null) {
							return;
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("productbean", goodsItem);
						intent.putExtra("activity_type", activityType);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				applyGoodsLayout.addView(returnGoods);
			}
		}
	}
}
