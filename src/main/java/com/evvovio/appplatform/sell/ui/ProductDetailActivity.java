/*
 * Shows one product's detail page, lets the user pick a specification and quantity, and sends them
 * on to the cart, the order page or favorites. onCreate reads the intent extras, builds the views
 * and requests the detail. The response fills the page and, when the product has specifications,
 * builds a bottom dialog for choosing them. All three request kinds (detail, add to cart,
 * favorite) share one set of callbacks, and currentRequest, set just before each request, decides
 * how onResponse and onErrorResponse treat the result. The dialog, the spec grid adapter and the
 * click handlers share goodSpac, maxBuy and the quantity field. Activity types other than "common"
 * hide the cart, consult and favorite controls and show points instead of a money price.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyScrollView;
import com.evvovio.appplatform.common.view.MyScrollView.OnScrollListener;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.news.ui.MessageActivity;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.bean.ProductDetail;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity implements Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {

	/**
	 * Values stored in currentRequest so the shared response and error callbacks can tell which
	 * request a result belongs to.
	 */
	private static final int REQUEST_STATE_DETAIL = 0x01;
	private static final int REQUEST_STATE_ADDCART = 0x03;
	private static final int REQUEST_STATE_ADD_COLLECTION = 0x04;
	/**
	 * Upper bound applied by maxBuy(int); for example, a stock of 150 still allows at most 99.
	 */
	private static final int MAX_BUY = 99;
	
	
	/** 网络请求 */
	private VolleyHttpClient volleyHttpClient;
	private ImageLoader imageloader;
	private ImageAdapterTwo imageAdapter;
	private UserInfo userInfo;
	private ThemeStyle themeStyle;
	/** 购买的数量 */
	private int numEdit;
	/**
	 * Upper limit for the quantity stepper, derived from the selected spec's stock through
	 * maxBuy(int); it stays 0 until dialogView runs.
	 */
	private int maxBuy = 0;
	

	/** 画面上的按钮 */
	private TextView nowBuy, toCart, dialogGoCart, dialogNowBuy, price, originPrice, preferentialPrice, showScroe, showSerial;
	private LinearLayout discountLayout, collect, consulte, freight, scroe;
	private RelativeLayout comment, titleLayout, serialLinear;
	private ImageView rawCollect, goCart;
	private TextView salesNum, expierenceNum, title, name, consulteLine;
	/** 选择规格的窗体 */
	private Dialog dialog;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;

	/** 商品详情数据 */
	private ProductDetail productDetail;
	/** 商品的详情 */
	private GoodDetail detail;

	/**
	 * Taken from the "isshow" extra; the value 1 opens the spec dialog as soon as a detail with
	 * specs arrives.
	 */
	private int isshow = 0;
	/** 显示数量 */
	private EditText num;
	/** 加号按钮 */
	private ImageView add;
	/** 登录返回后刷新详情的请求码 */
	private static final int SHOPREQUESTCODE = 101;
	private MyScrollView sView;
	private FrameLayout unexpectedLayout;
	private RelativeLayout showView;
	private ImageView mBack, peopleNumImg;

	private WebView detailText;
	/** 活动剩下的时间 */
	private LinearLayout mRemainTimeTv;

	private Context context;
	/** 是否已收藏 */
	private int isCollect = 0;
	/** 商品的ID */
	private String goodId;
	/**
	 * Taken from the "activity_type" extra and defaulted to "common" in onCreate; "common" shows
	 * money prices, while "integralMall" and any other value show points.
	 */
	private String activityType;
	
	/**
	 * Written just before each request is sent and read by onResponse and onErrorResponse to route
	 * the result.
	 */
	private int currentRequest;
	/**
	 * Item passed in the "productbean" extra; when present, its id is used for the detail request
	 * in preference to goodId.
	 */
	private GoodsItem goodsItem;
	/**
	 * Currently chosen specification. It is set to the first spec when the dialog is built and
	 * replaced when a grid cell is tapped; its spec_id goes into the cart request and the order.
	 */
	private GoodSpac goodSpac;
	/**
	 * Two decimals with at least one integer digit; for example 5 becomes "5.00" and 1234.5
	 * becomes "1234.50".
	 */
	private DecimalFormat format = new DecimalFormat("##0.00");
	
	/**
	 * 构造方法
	 */
	public ProductDetailActivity() {
	}
	
	/**
	 * Keeps link navigation inside the description WebView and, after each page load, resizes its
	 * images to fit the width.
	 */
	private class MyWebViewClient extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			// Sets every img in the loaded page to 100% width and auto height, so pictures in the
			// description fit the screen width and keep their aspect ratio.
			view.loadUrl("javascript:var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}");
		};
	}

	/**
	 * Serves both the page's cart button and the dialog's cart button. With no user, it closes the
	 * dialog, shows a toast and opens the login screen with startActivity, so no reload follows
	 * the login. With a user, an empty or zero quantity reopens the dialog with a toast; otherwise
	 * the integralMall type goes straight to the order page and every other type posts the cart
	 * request.
	 */
	@SuppressLint("NewApi")
	private void addCart() {
		if(userInfo == null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			showToast(ResourceUtil.getStringId(context, "fisrt_logon"));
			Intent intent = Utils
					.intentEPortal(this, "com.evvovio.appplatform.common.ui.UserLogin");
			if (intent == null || intent.getComponent() == null) {
				return;
			}
			startActivity(intent);
		}else {
			// The quantity is read from the dialog's field, so this path relies on the dialog
			// having been built.
			if (num.getText().toString().isEmpty()
					|| Integer.valueOf(num.getText().toString()) == 0) {
				dialog.show();
				showToast(ResourceUtil.getStringId(context, "exceed_min"));
				
			} else {
				// The dialog is closed before either the cart request or the order page starts.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// 加入购物车 数量
				int buyNum = Integer.valueOf(num.getText().toString().trim());
				// For "integralMall" the button buys at once with points instead of adding to the
				// cart. The order is placed only when the balance covers the detail's points
				// times the quantity, the points the order page charges; for example, 300 points
				// with 2 items at 120 points each passes (240), while 3 items (360) does not.
				if(activityType.equals("integralMall")){
					if(userInfo.getIntegral_amount() < (detail.getIs_integral() * buyNum)){
						showToast(ResourceUtil.getStringId(context, "integral_nothing"));
					}else {
						productDetail.getDetail().setSpacId(goodSpac.getSpec_id());
						productDetail.getDetail().setBuyNum(buyNum);
						productDetail.getDetail().setScore(detail.getIs_integral());
						productDetail.getDetail().setMaxBuyNum(detail.getGoods_number());//可购买数量
						// The shared detail object is appended only after its spec, quantity,
						// points and limit fields are set, so these values travel with it.
						ShopHomeActivity.getGoodsItems().add(productDetail.getDetail());
						Intent intent = Utils
								.intentEPortal(context, "com.evvovio.appplatform.sell.ui.AddOrderActivity");
						if (intent == null || intent.getComponent() == null) {
							return;
						}
						intent.putExtra("activity_type", "integralMall");
						// The "actId" extra is forwarded unchanged from the intent that opened
						// this page.
						intent.putExtra("actId", getIntent().getStringExtra("actId"));
						startActivity(intent);
					}
				}else {
					addShoppingCart();
				}
			}
		}
	}
	

	/**
	 * Posts an "add" operation with the user id, token, goods id, chosen spec id and quantity
	 * text. The result arrives in onResponse as REQUEST_STATE_ADDCART, which shows a toast and
	 * closes the dialog. Requires userInfo, goodSpac and detail to be set.
	 */
	private void addShoppingCart() {
		currentRequest = REQUEST_STATE_ADDCART;
		showProgress();
		String posturl = Utils
				.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("user_id", userInfo.getUserid());
		paramMap.put("token", BaseApplication.getInstance().getmToken());
		paramMap.put("operating", "add");
		paramMap.put("goodsId", detail.getGoodsId());
		paramMap.put("spec_id",goodSpac.getSpec_id());
		paramMap.put("good_num", num.getText().toString().trim());
		volleyHttpClient.post(posturl, BaseResponse.class, null, paramMap, this,
				this, this, false);
	}

	/**
	 * Requests the detail without cache, so each call hits the server. userId is sent only when
	 * someone is logged in, and the goods id comes from goodsItem, or otherwise from the
	 * "activityId" extra.
	 */
	private void getProductDetail() {
		showProgress();
		currentRequest = REQUEST_STATE_DETAIL;
		String posturl = Utils
				.createServerUrl("/index.php?g=Api&m=Goodsdetail&a=mall_getgooddetail");
		Map<String, String> paramMap = new HashMap<String, String>();
		if(userInfo != null){
			paramMap.put("userId", userInfo.getUserid());
		}
		if(goodsItem != null){
			paramMap.put("goodsId", goodsItem.getId());
		}else {
			paramMap.put("goodsId", goodId);
		}
		paramMap.put("token", BaseApplication.getInstance().getmToken());
		volleyHttpClient.getWithoutCache(posturl, ProductDetail.class, null,
				this, this, this, paramMap);
	}

	/**
	 * 规格弹出框的View
	 */
	@SuppressLint("NewApi")
	public View dialogView() {
		// Builds the spec dialog's content and wires its buttons, grid and quantity stepper. It
		// reads spec 0 and detail directly, so productDetail must already hold a non-empty spec
		// list; onCreateDialog calls it only after such a response.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(
				ResourceUtil.getLayoutId(context, "standard_dialog"), null);

		ImageView img = (ImageView) view.findViewById(ResourceUtil.getId(
				context, "img")); // 商品图片
		price = (TextView) view.findViewById(ResourceUtil.getId(context,
				"price")); // 商品价格
		ImageView colse = (ImageView) view.findViewById(ResourceUtil.getId(
				context, "close")); // 关闭按钮
		TextView explain = (TextView) view.findViewById(ResourceUtil.getId(
				context, "explain")); // 商品规格说明
		GridView gridView = (GridView) view.findViewById(ResourceUtil.getId(
				context, "product_spec_gridview")); // 商品规格选择
		/** 减号按钮 */
		final ImageView minus = (ImageView) view.findViewById(ResourceUtil
				.getId(context, "minus"));
		// num and add are kept in fields because addCart, the page's click handler and the spec
		// adapter use them after the dialog is built.
		num = (EditText) view.findViewById(ResourceUtil.getId(context, "num")); // 显示的数量
		add = (ImageView) view.findViewById(ResourceUtil.getId(context, "add")); // 增加数量按钮

		dialogGoCart = (TextView) view.findViewById(ResourceUtil.getId(context,
				"dialog_go_cart")); // 商品加入购物车按钮
		// The dialog's cart button is hidden for every type except "common".
		if(activityType != null && !activityType.isEmpty()){
			if(!activityType.equals("common")){
				dialogGoCart.setVisibility(View.GONE);
			}
		}
		dialogGoCart.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				addCart();
			}
		});
		dialogNowBuy = (TextView) view.findViewById(ResourceUtil.getId(context,
				"dialog_now_buy")); // 商品立即购买

		// Buy-now inside the dialog. Login is handled as in addCart. When the quantity is valid,
		// the quantity, the spec id and price from goodSpac, the stock limit and the granted
		// points go onto the detail, plus the points cost for integralMall. The detail is then
		// appended to the shared goods list and the order page opens with the activity type.
		dialogNowBuy.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(userInfo == null){
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					showToast(ResourceUtil.getStringId(context, "fisrt_logon"));
					Intent intent = Utils
							.intentEPortal(context, "com.evvovio.appplatform.common.ui.UserLogin");
					if (intent == null || intent.getComponent() == null) {
						return;
					}
					startActivity(intent);
				}else {
					if (num.getText().toString().isEmpty()
							|| Integer.valueOf(num.getText().toString().trim()) <= 0) {
						showToast(ResourceUtil.getStringId(context, "exceed_min"));
					} else {
						// 立即购买 数量
						productDetail.getDetail().setSpacId(goodSpac.getSpec_id());
						productDetail.getDetail().setBuyNum(Integer.valueOf(num.getText().toString().trim()));
						// The price comes from the chosen spec, not from the detail, so different
						// specs can carry different prices.
						productDetail.getDetail().setShop_price(goodSpac.getPrice());
						productDetail.getDetail().setMaxBuyNum(detail.getGoods_number());//可购买数量
						productDetail.getDetail().setGiveIntegral(detail.getGiveIntegral());
						if(activityType.equals("integralMall")){
							productDetail.getDetail().setScore(detail.getIs_integral());
						}
						
						ShopHomeActivity.getGoodsItems().add(productDetail.getDetail());
						Intent intent = Utils
								.intentEPortal(context, "com.evvovio.appplatform.sell.ui.AddOrderActivity");
						if (intent == null || intent.getComponent() == null) {
							return;
						}
						// activityType is already defaulted in onCreate, so the "common" branch
						// applies only if the field is emptied later.
						if(activityType != null && !activityType.isEmpty()){
							intent.putExtra("activity_type", activityType);
						}else {
							intent.putExtra("activity_type", "common");
						}
						intent.putExtra("actId", getIntent().getStringExtra("actId"));
						startActivity(intent);
					}
				}
			}
		});
		
		// 商品的价格
		if(productDetail.getSpec().get(0).getStock() == 0 ){
			// When the first spec is out of stock, the cart button is greyed and both buttons stop
			// responding. The first tap on an in-stock grid cell makes them clickable again.
			dialogGoCart.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_999999")));
			dialogGoCart.setClickable(false);
			dialogNowBuy.setClickable(false);
		}
		// "common" shows the first spec's money price; other types show the detail's points and
		// hide the consult entry and the cart button.
		if(activityType.equals("common")){
			price.setText(getString(ResourceUtil.getStringId(context, "group_good_price"),
					format.format(productDetail.getSpec().get(0).getPrice())));
		}else {
			consulte.setVisibility(View.GONE);
			consulteLine.setVisibility(View.GONE);
			price.setText(getString(ResourceUtil.getStringId(context, "score"), detail.getIs_integral()));
			dialogGoCart.setVisibility(View.GONE);
		}

		// Uses the first product image as the thumbnail, or hides the thumbnail when there is
		// none.
		if (detail.getGoodsImgs() == null || detail.getGoodsImgs().length == 0) {
			img.setVisibility(View.GONE);
		} else {
			imageloader.displayImage(detail.getGoodsImgs()[0], img);
		}
		// Joins the non-empty spec names with "/" for the dialog header; for example, names
		// "Color" and "Size" give "Color/Size".
		List<String> head = new ArrayList<String>();
		if (!detail.getSpecName1().isEmpty()) {
			head.add(detail.getSpecName1());
		}
		if (!detail.getSpecName2().isEmpty()) {
			head.add(detail.getSpecName2());
		}
		if (!detail.getSpecName3().isEmpty()) {
			head.add(detail.getSpecName3());
		}
		if (!detail.getSpecName4().isEmpty()) {
			head.add(detail.getSpecName4());
		}
		String head1 = "";
		for (int i = 0; i < head.size(); i++) {
			if (i == 0) {
				head1 = head.get(i);
			} else {
				head1 = head1 + "/" + head.get(i);
			}
		}
		explain.setText(head1); // 显示商品的规格名称

		// Labels are built in spec order, so label i and spec i describe the same option
		// throughout the adapter.
		List<String> spacName = addSpecToLayout(productDetail.getSpec());
		if(productDetail.getSpec() != null && productDetail.getSpec().size() != 0){
			goodSpac = productDetail.getSpec().get(0);
		}
		// spacName has an entry for every spec, so with the non-empty spec list required above,
		// index 0 exists.
		showSerial.setText(getString(ResourceUtil.getStringId(context, "serial_string"), spacName.get(0)));

		SpacAdapter adapter = new SpacAdapter(ProductDetailActivity.this,
				spacName);
		gridView.setAdapter(adapter);
		// Starts the limit from the first spec's stock; a stock of 0 gives 1, which shows the
		// disabled plus icon.
		maxBuy = maxBuy(productDetail.getSpec().get(0).getStock());
		if(maxBuy <= 1){
			add.setImageResource(ResourceUtil.getDrawableId(context,
					"add_nothing"));
		}
		colse.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});// 关闭按钮点击

		// Decrements by one but never below 1; an empty field is left unchanged.
		minus.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View v) {
				if (!num.getText().toString().isEmpty()) {
					numEdit = Integer.parseInt(num.getText().toString());
					if (numEdit > 1) {
						numEdit--;
						num.setText(String.valueOf(numEdit));
						
					}
				}
			}
		});// 减号点击

		// Increments while the value is below maxBuy; for example, with maxBuy 3 a value of 3
		// stays 3.
		add.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {

				if (!num.getText().toString().isEmpty()) {
					numEdit = Integer.parseInt(num.getText().toString());
					Log.e("+++++",numEdit+ "");
					Log.e("+++++",maxBuy+ "");
					if (numEdit <maxBuy) {
						numEdit++;
						num.setText(String.valueOf(numEdit));
						
					}
				}
			}
		});// 加号点击

		// Only swaps the stepper icons and warns when the value exceeds maxBuy; a typed value is
		// kept as entered. For example, with maxBuy 5, typing 8 shows the toast and the disabled
		// plus icon.
		num.addTextChangedListener(new TextWatcher() {

			@SuppressLint("NewApi")
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!s.toString().isEmpty()) {
					// At 1 or below, minus looks disabled, and plus looks enabled only when more
					// than one item may be bought.
					if(Integer.parseInt(s.toString()) <= 1){
						minus.setImageResource(ResourceUtil.getDrawableId(context,
								"minus_nothing"));
						if(maxBuy <= 1){
							add.setImageResource(ResourceUtil.getDrawableId(context,
									"add_nothing"));
						}else {
							add.setImageResource(ResourceUtil.getDrawableId(context,
									"add_have"));
						}
					}else if(Integer.parseInt(s.toString()) >= maxBuy){
							minus.setImageResource(ResourceUtil.getDrawableId(context,
									"minus_have"));
							add.setImageResource(ResourceUtil.getDrawableId(context,
									"add_nothing"));
							if(Integer.parseInt(s.toString()) > maxBuy){
								showToast(ResourceUtil.getStringId(context, "exceed_max"));
							}
					}else {
						minus.setImageResource(ResourceUtil.getDrawableId(context,
								"minus_have"));
						add.setImageResource(ResourceUtil.getDrawableId(context,
								"add_have"));
					}
					
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}

	/**
	 * Builds one label per spec by joining its non-empty spec_1 to spec_4 with "、"; for example,
	 * "Red" and "L" give "Red、L". A null or empty list gives an empty list. If spec_1 is empty,
	 * the label starts with "、".
	 */
	public List<String> addSpecToLayout(List<GoodSpac> spec) {
		// 显示商品的规格
		List<String> spacName = new ArrayList<String>();
		if (spec != null && !spec.isEmpty()) {
			for (int i = 0; i < spec.size(); i++) {
				String spTempName = "";
				String name1 = spec.get(i).getSpec_1();
				if (!TextUtils.isEmpty(name1)) {
					spTempName = spTempName + name1;
				}
				String name2 = spec.get(i).getSpec_2();
				if (!TextUtils.isEmpty(name2)) {
					spTempName = spTempName + "、" + name2;
				}
				String name3 = spec.get(i).getSpec_3();
				if (!TextUtils.isEmpty(name3)) {
					spTempName = spTempName + "、" + name3;
				}
				String name4 = spec.get(i).getSpec_4();
				if (!TextUtils.isEmpty(name4)) {
					spTempName = spTempName + "、" + name4;
				}
				spacName.add(spTempName);
			}

		}
		return spacName;
	}

	/**
	 * 最大购买数量
	 * 
	 */
	public int maxBuy(int num) {
		if (num > MAX_BUY) {
			return MAX_BUY;
		} else if (num < 1) {
			return 1;
		}
		return num;
	}

	/**
	 * Only SHOPREQUESTCODE, which the favorites login path uses, is handled. It rereads the user
	 * and reloads the detail whatever the result code, so the page refreshes even when login is
	 * cancelled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SHOPREQUESTCODE:
			userInfo = BaseApplication.getInstance().getUserInfo();
			getProductDetail();
			break;

		default:
			break;
		}
	}

	public void onCacheResponse(Object response) {

	}

	/**
	 * Dispatches page clicks by comparing view ids resolved through ResourceUtil. userInfo is
	 * reread on every click, so a login made elsewhere is picked up.
	 */
	@SuppressLint("NewApi")
	public void onClick(View v) {
		super.onClick(v);
		userInfo = BaseApplication.getInstance().getUserInfo();
		// 返回按钮点击
		if (v.getId() == ResourceUtil.getId(context, "user_title_left")) {
			finish();
		} else if (v.getId() == ResourceUtil.getId(context, "add_to_cart")) {
			addCart();
			// 评论界面
		} else if (v.getId() == ResourceUtil.getId(context, "comment")) {
			Intent reviewIntent = Utils.intentEPortal(this,
					"com.evvovio.appplatform.common.ui.CommonListActivity");
			if (reviewIntent == null || reviewIntent.getComponent() == null) {
				return;
			}
			reviewIntent.putExtra("goodsId", detail.getGoodsId());
			reviewIntent.putExtra("common_listview_type",
					AppGrobalVars.G_LISTVIEW_SHOPCOMMENT);
			startActivity(reviewIntent);
			// 选择规格
		} else if (v.getId() == ResourceUtil.getId(context, "serial_good_linear")) {
			// The dialog exists only when the detail has specs, so the same check guards opening
			// it.
			if(productDetail.getSpec() != null && productDetail.getSpec().size() != 0){
				dialog.show();
			}else {
				showToast(ResourceUtil.getStringId(this, "goods_no_spac"));
			}
			// 购物车
		} else if (v.getId() == ResourceUtil.getId(context, "go_cart")) {
			Intent intent = Utils.intentEPortal(this,
					"com.evvovio.appplatform.sell.ui.ShoppingCartActivity");
			if (intent == null || intent.getComponent() == null) {
				return;
			}
			intent.putExtra("parentname",
					getString(ResourceUtil.getStringId(context, "nav_cart")));
			startActivity(intent);
			// 收藏按钮
		} else if (v.getId() == ResourceUtil.getId(context, "collect")) {
			if(userInfo == null){
				showToast(ResourceUtil.getStringId(context, "fisrt_logon"));
				Intent intent = Utils
						.intentEPortal(this, "com.evvovio.appplatform.common.ui.UserLogin");
				if (intent == null || intent.getComponent() == null) {
					return;
				}
				startActivityForResult(intent, SHOPREQUESTCODE);
			} else if (isCollect == 0) {
				operatingCollect(detail.getGoodsId(), "add");
			} else {
				operatingCollect(detail.getGoodsId(), "delete");
			}
		} 
		else if (v.getId() == ResourceUtil.getId(context, "consulte")) {
			// A non-empty log id from the application counts as logged in for consulting;
			// otherwise the login screen opens.
			Intent intent;
			// 在线咨询
			if (BaseApplication.getInstance().getLogId() != null
					&& !BaseApplication.getInstance().getLogId().isEmpty()) {
				intent = new Intent(this, MessageActivity.class);
				startActivity(intent);
				
			} else {

				intent = new Intent(this, UserLogin.class);

				startActivity(intent);
			}
			// 立即购买
		} else if (v.getId() == ResourceUtil.getId(context, "now_buy")) {
			if(userInfo == null){
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				showToast(ResourceUtil.getStringId(context, "fisrt_logon"));
				Intent intent = Utils
						.intentEPortal(this, "com.evvovio.appplatform.common.ui.UserLogin");
				if (intent == null || intent.getComponent() == null) {
					return;
				}
				startActivity(intent);
				
			}else {
				// Opens the dialog in buy mode: the cart button is hidden and the buy button is
				// relabeled, and both changes stay in place for later openings of this dialog.
				if(productDetail.getSpec() != null && productDetail.getSpec().size() != 0){
					dialog.show();
					dialogGoCart.setVisibility(View.GONE);
					dialogNowBuy.setText(ResourceUtil.getStringId(this, "common_ok"));
				}else {
					showToast(ResourceUtil.getStringId(this, "goods_no_spac"));
				}
			}
		}
	}

	/**
	 * Finds the page views, attaches click listeners and hides the sections that the detail
	 * response fills in. It also keeps the title bar transparent until the page scrolls past the
	 * banner. Must run before getProductDetail, because the callbacks write into these views.
	 */
	public void initializeView() {
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		imageloader = BaseApplication.getInstance().getImageLoader();
		mBack = (ImageView) findViewById(ResourceUtil.getId(context,
				"user_title_left"));
		mBack.setOnClickListener(this);
		title = (TextView) findViewById(ResourceUtil.getId(context,
				"user_title"));
		titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"user_title_layout"));
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		userInfo = BaseApplication.getInstance().getUserInfo();
		if (themeStyle != null
				&& !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			titleLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle
					.getTitlebgcolor()));
		}
		// 设置透明度
		titleLayout.getBackground().setAlpha(0);
		showView = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"show"));
		sView = (MyScrollView) findViewById(ResourceUtil.getId(context,
				"scrollview"));
		viewPager = (ViewPager) findViewById(ResourceUtil.getId(context,
				"list_banner_viewpager"));
		indicator = (CirclePageIndicator) findViewById(ResourceUtil.getId(
				context, "list_banner_viewpager_indicator"));
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(
				context, "unexpected_layout"));
		name = (TextView) findViewById(ResourceUtil.getId(context, "name"));
		originPrice = (TextView) findViewById(ResourceUtil.getId(context,
				"buy_view_orgin_price_tv"));
		originPrice.setVisibility(View.GONE);
		preferentialPrice = (TextView) findViewById(ResourceUtil.getId(context,
				"buy_view_price_tv"));
		discountLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				context, "discount"));
		discountLayout.setVisibility(View.GONE);
		mRemainTimeTv = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"time"));
		mRemainTimeTv.setVisibility(View.GONE);
		freight = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"freight"));
		scroe = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"scroe"));
		showScroe = (TextView) findViewById(ResourceUtil.getId(context,
				"tv_scroe"));
		showSerial = (TextView) findViewById(ResourceUtil.getId(context, "tv_serial"));
		salesNum = (TextView) findViewById(ResourceUtil.getId(context,
				"buy_view_people_num_tv"));
		detailText = (WebView) findViewById(ResourceUtil.getId(context,
				"detail_tv"));
		// 立即购买
		toCart = (TextView) findViewById(ResourceUtil.getId(context,
				"add_to_cart"));
		nowBuy = (TextView) findViewById(ResourceUtil.getId(context, "now_buy"));
		nowBuy.setOnClickListener(this);
		toCart.setOnClickListener(this);
		expierenceNum = (TextView) findViewById(ResourceUtil.getId(context,
				"groupon_expierence_num_tv"));

		// 选择规格 按钮
		serialLinear = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"serial_good_linear"));
		serialLinear.setOnClickListener(this);

		comment = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"comment"));
		rawCollect = (ImageView) findViewById(ResourceUtil.getId(context,
				"collect_raw"));
		collect = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"collect"));
		consulte = (LinearLayout) findViewById(ResourceUtil.getId(context, "consulte"));
		consulteLine = (TextView) findViewById(ResourceUtil.getId(context, "consulte_line"));
		goCart =  (ImageView) findViewById(ResourceUtil.getId(context, "go_cart"));
		peopleNumImg = (ImageView) findViewById(ResourceUtil.getId(context,
				"buy_view_people_num_img"));
		peopleNumImg.setVisibility(View.GONE);
		comment.setOnClickListener(this);
		collect.setOnClickListener(this);
		consulte.setOnClickListener(this);
		goCart.setOnClickListener(this);
		// Past the banner height the title appears and the bar becomes opaque; for example, with a
		// 600 px banner, scrolling 601 px makes it opaque and scrolling back to 600 clears it.
		sView.setOnScrollListener(new OnScrollListener() {

			public void onScroll(int distanceY) {
				if (distanceY > viewPager.getHeight()) {
					title.setVisibility(View.VISIBLE);
					titleLayout.getBackground().setAlpha(255);
				} else {
					title.setVisibility(View.GONE);
					titleLayout.getBackground().setAlpha(0);
				}
			}

		});
		getDistance();
	}
	
	/**
	 * Computes the distance between two fixed points with the map library and prints it to
	 * standard output; nothing else in this class reads the result.
	 */
	public void getDistance(){
		LatLng p2 = new LatLng(30.51667,114.31667);
		LatLng p3 = new LatLng(34.5,121.43333);
		   
		double  distance =  DistanceUtil.getDistance(p2, p3);
		System.out.println("juli=" + distance + " m");
	}

	/**
	 * The layout is set before super.onCreate, so the view tree already exists when the base
	 * class's onCreate runs. The extras are then read, the views built, and the detail requested
	 * last.
	 */
	public void onCreate(Bundle bundle) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_sell_goods"));
		super.onCreate(bundle);
		context = this;
		isshow = getIntent().getIntExtra("isshow", 0);
		goodsItem = (GoodsItem) getIntent().getSerializableExtra("productbean");
		goodId = getIntent().getStringExtra("activityId");
		activityType = getIntent().getStringExtra("activity_type");
		// A missing or empty activity type means "common", as the dialog and the order page take it.
		if (TextUtils.isEmpty(activityType)) {
			activityType = "common";
		}
		initializeView();
		getProductDetail();

	}

	/**
	 * Creates a new dialog each time a detail with specs arrives, so a reload replaces the
	 * previous dialog and its state. The dialog sits at the bottom, spans the display width and
	 * closes on an outside touch.
	 */
	public void onCreateDialog() {
		dialog = new Dialog(this, ResourceUtil.getStyleId(context,
				"GoodsDialogStyle"));
		dialog.setContentView(dialogView());
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();

		// 设置显示动画
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(ResourceUtil.getStyleId(context, "mystyle"));
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();

		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		// Matching the dialog window's width to the display width makes the sheet span the whole
		// screen.
		wl.width = d.getWidth();
		dialog.getWindow().setAttributes(wl);
	}

	/**
	 * A failed detail request replaces the page with the error layout and forces the title bar
	 * visible and opaque, because its transparency otherwise depends on scrolling. Failures of the
	 * other requests only show a toast.
	 */
	public void onErrorResponse(VolleyError error) {
		super.cancelProgress();
		switch (currentRequest) {
		case REQUEST_STATE_DETAIL:
			title.setVisibility(View.VISIBLE);
			titleLayout.getBackground().setAlpha(255);
			super.initUnexpectedLayout(unexpectedLayout, Utils
					.errorImg(error.mStatus), Utils.error(error.mStatus, this,
					error.message));
			break;
		default:
			showToast(Utils.error(error.mStatus, this, error.message));
			break;
		}
	}

	/**
	 * Routes by currentRequest. A detail result fills the page, builds the dialog when specs
	 * exist, and opens it when isshow is 1. A cart result shows a toast and closes the dialog. A
	 * favorite result flips isCollect and the heart icon.
	 */
	@SuppressLint("NewApi")
	public void onResponse(Object data) {
		super.cancelProgress();
		switch (currentRequest) {
		case REQUEST_STATE_DETAIL:// 详情
			response(data);
			if(productDetail.getSpec() != null && productDetail.getSpec().size() != 0){
				onCreateDialog();
				if (isshow == 1) {
					if(productDetail.getSpec() != null && productDetail.getSpec().size() != 0){
						dialog.show();
						if(activityType != null && !activityType.isEmpty() && !activityType.equals("common")){
							dialogGoCart.setVisibility(View.GONE);
						}else {
							dialogGoCart.setVisibility(View.VISIBLE);
						}
					}else {
						showToast(ResourceUtil.getStringId(this, "goods_no_spac"));
					}
					
				}
			}
			// dialogGoCart stays null when no dialog was ever built, hence the null check before
			// hiding it for non-"common" types.
			if(dialogGoCart != null && activityType != null && !activityType.isEmpty() && !activityType.equals("common")){
				dialogGoCart.setVisibility(View.GONE);
			}
			break;
		case REQUEST_STATE_ADDCART:
			showToast(ResourceUtil.getStringId(context, "add_success"));
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case REQUEST_STATE_ADD_COLLECTION:
			// The state before the request decides the direction of the flip, matching the
			// operation that onClick chose from the same value.
			if (isCollect == 0) {
				rawCollect.setImageResource(ResourceUtil.getDrawableId(context,
						"collect_ture"));
				isCollect = 1;
				showToast(ResourceUtil.getStringId(context, "store_success"));
			} else {
				rawCollect.setImageResource(ResourceUtil.getDrawableId(context,
						"collect_false"));
				isCollect = 0;
				showToast(ResourceUtil.getStringId(context, "store_canncel"));
			}
			break;
		default:
			break;

		}
	}

	// 收藏操作
	public void operatingCollect(String goodsId, String operatings) {
		currentRequest = REQUEST_STATE_ADD_COLLECTION;
		showProgress(ResourceUtil.getStringId(context, "request_processing"));
		String posturl = Utils
				.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedFavorites");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("user_id", userInfo.getUserid());
		paramMap.put("token", BaseApplication.getInstance().getmToken());
		paramMap.put("operating", operatings);
		paramMap.put("goodsId", goodsId);
		volleyHttpClient.post(posturl, BaseResponse.class, null, paramMap,
				this, this, this, false);
	}

	/**
	 * Casts the response to ProductDetail and fills the page. The cart and favorite controls are
	 * set up only when specs exist; otherwise the cart button is disabled and a toast explains
	 * why. The images, name, sales count, HTML description, freight, granted points and comment
	 * count are filled in either case.
	 */
	public void response(Object data) {
		sView.setVisibility(View.VISIBLE);
		productDetail = (ProductDetail)data;
		detail = productDetail.getDetail();
		
		if(productDetail.getSpec() != null && productDetail.getSpec().size() != 0){
			if (activityType.equals("common")) {
				// With isCollect still at 0, a server value of 0 shows the empty icon; any other
				// value shows the filled icon and sets isCollect to 1.
				if (detail.getIscollect() == isCollect) {
					rawCollect.setImageResource(ResourceUtil.getDrawableId(
							context, "collect_false"));
				} else {
					rawCollect.setImageResource(ResourceUtil.getDrawableId(
							context, "collect_ture"));
					isCollect = 1;
				}
				preferentialPrice.setText(getString(ResourceUtil.getStringId(context, "group_good_price"),
						format.format(productDetail.getSpec().get(0).getPrice())));
			}else {
				// For points purchases, the cart button is relabeled as buy-now. Its click goes
				// through addCart, which sends integralMall orders to the order page.
				collect.setVisibility(View.GONE);
				consulte.setVisibility(View.GONE);
				consulteLine.setVisibility(View.GONE);
				nowBuy.setVisibility(View.GONE);
				preferentialPrice.setText(getString(ResourceUtil.getStringId(context, "score"),
						detail.getIs_integral()));
				toCart.setText(ResourceUtil.getStringId(context, "now_buy"));
				
			}
			// An out-of-stock first spec disables the page's cart button as well as the dialog
			// buttons.
			if(productDetail.getSpec().get(0).getStock() == 0){
				toCart.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_999999")));
				toCart.setClickable(false);
			}
			
		}else {
			toCart.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_999999")));
			toCart.setClickable(false);
			showToast(ResourceUtil.getStringId(this, "goods_no_spac"));
		}
		
		List<String> mlList = new ArrayList<String>();
		// A null image array leaves the banner list empty.
		if (detail.getGoodsImgs() != null) {
			for (int i = 0; i < detail.getGoodsImgs().length; i++) {
				mlList.add(detail.getGoodsImgs()[i]);
			}
		}
		
		addHeadView(mlList);
		name.setText(detail.getGoods_name());
		title.setText(detail.getGoods_name());
		salesNum.setText(getString(ResourceUtil.getStringId(context, "sort_sales_num"),
				detail.getSales()));
		WebSettings settings = detailText.getSettings();
		settings.setSupportZoom(true);
		// JavaScript is required for the image-resizing script that MyWebViewClient runs after
		// loading.
		settings.setJavaScriptEnabled(true);
		detailText.setWebViewClient(new MyWebViewClient());
		// The server host is used as the base URL, so relative links and images in the description
		// HTML resolve against it.
		detailText.loadDataWithBaseURL(BaseApplication.getInstance()
				.getmHostUrl(), detail.getDesc(), "text/html", "UTF-8", null); // 加载商品介绍
		if (detail.getIs_shopping() == 1) {
			freight.setVisibility(View.VISIBLE);
		}
		if (detail.getGiveIntegral() != 0) {
			scroe.setVisibility(View.VISIBLE);
			showScroe.setText(getString(ResourceUtil.getStringId(context, "hotel_scroe"),
					detail.getGiveIntegral()));
		}
		expierenceNum.setText(getString(ResourceUtil.getStringId(context, "expirence_num"),
				detail.getComments()));
		showView.setVisibility(View.VISIBLE);
	}

	/**
	 * The first call creates the banner adapter and binds the indicator; later calls, such as
	 * after a reload, only replace the adapter's data. The offscreen limit equals the image count,
	 * so every banner page stays loaded.
	 */
	public void addHeadView(List<String> list) {
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapterTwo(this, list, viewPager);
			viewPager.setAdapter(imageAdapter);
			viewPager.setOffscreenPageLimit(list.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
			indicator.setOnPageChangeListener(new OnPageChangeListener() {

				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				public void onPageScrollStateChanged(int state) {

				}

				public void onPageSelected(int position) {

				}

			});
		} else {
			imageAdapter.refreshDatas(list);
		}
		Utils.refresh(viewPager, list.size());
	}
	/**
	 * Grid of spec labels for the dialog. index marks the highlighted cell and starts at 0,
	 * matching goodSpac after dialogView. Out-of-stock cells get the grey background and no click
	 * listener in this method; tapping an in-stock cell updates the limit, the chosen spec, the
	 * labels and the prices.
	 */
	class SpacAdapter extends BaseAdapter {

		private List<String> list;
		private List<Boolean> show = new ArrayList<Boolean>();
		private Context con;
		private ViewSpecHolder holder;
		/**
		 * Position of the highlighted cell; it starts at 0 to match the first spec chosen in
		 * dialogView.
		 */
		private int index = 0;
		/**
		 * True until the first tap on an in-stock cell, which makes clickable again the buttons
		 * disabled when the first spec had no stock.
		 */
		private boolean one = true;

		public SpacAdapter(Context con, List<String> list) {
			this.list = list;
			this.con = con;
			holder = new ViewSpecHolder();
			for (int i = 0; i < list.size(); i++) {
				show.add(false);
			}
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			
			if (convertView == null) {
				holder = new ViewSpecHolder();
				v = LayoutInflater.from(con).inflate(
						ResourceUtil.getLayoutId(con, "good_spec_item"), null);
				holder.name = (TextView) v.findViewById(ResourceUtil.getId(con,
						"tv_spec"));
				holder.rlView = (RelativeLayout) v.findViewById(ResourceUtil.getId(con,
						"rl_view"));
				v.setTag(holder);
			} else {
				holder = (ViewSpecHolder) v.getTag();
			}
			holder.name.setText(list.get(position)); // 显示可选的商品规格
			
			// The label position matches the spec position because addSpecToLayout builds the
			// labels in spec order.
			if(productDetail.getSpec().get(position).getStock() == 0){
				holder.rlView.setBackgroundResource(ResourceUtil.getDrawableId(con, "bg_grid_nothing"));
				holder.name.setTextColor(con.getResources().getColor(ResourceUtil.getColorId(con, "white")));
				v.setClickable(false);
			}else {
				if (index == position) {
					holder.rlView.setBackgroundResource(ResourceUtil.getDrawableId(con, "bg_grid_have"));
					holder.name.setTextColor(con.getResources().getColor(ResourceUtil.getColorId(con, "white")));
				}else {
					holder.rlView.setBackgroundResource(ResourceUtil.getDrawableId(con, "bg_grid"));
					holder.name.setTextColor(con.getResources().getColor(ResourceUtil.getColorId(con, "black")));
				}
				v.setOnClickListener(new OnClickListener() {

					@SuppressLint("NewApi")
					public void onClick(View v) {
						// The tapped spec's stock sets the new limit, clamped by maxBuy(int); the
						// quantity already in the field is not changed here.
						maxBuy = maxBuy(productDetail.getSpec().get(position).getStock());
						if(one){
							add.setImageResource(ResourceUtil.getDrawableId(context,
									"add_have"));
							dialogGoCart.setClickable(true);
							dialogNowBuy.setClickable(true);
							toCart.setClickable(true);
							one = false;
						}
						
						goodSpac = productDetail.getSpec().get(position);
						showSerial.setText(getString(ResourceUtil.getStringId(con, "serial_string"), list.get(position)));
						// Money prices are updated only for "common"; other types keep showing the
						// detail's points.
						if(activityType.equals("common")){
							price.setText(getString(ResourceUtil.getStringId(context, "group_good_price"),
									format.format(productDetail.getSpec().get(position).getPrice())));
							preferentialPrice.setText(getString(ResourceUtil.getStringId(context, "group_good_price"),
									format.format(productDetail.getSpec().get(position).getPrice())));
						}
						index = position;
						// Redrawing every cell moves the highlight to the newly chosen position.
						notifyDataSetChanged();
					}
				});
			}
			return v;
		}

		class ViewSpecHolder {
			private TextView name;//规格
			private RelativeLayout rlView;
			
		}

	}
}
