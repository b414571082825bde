/*
 * Shows one paged list chosen by the int extra common_listview_type and opens or returns a row
 * when it is tapped. requestDataSource picks the address, parameters and reply class for the type
 * and posts them, with this activity as both the listener and the error listener. onResponse casts
 * the reply by the same type, applies its paging and appends its rows. It builds the adapter by
 * reflection on the first reply that has rows. The type switches in requestDataSource,
 * adapterClassName and onResponse must list the same types, or a reply is cast to the wrong class
 * or no adapter is found. currentPage, pageTotal and isRefresh are shared by the pull callbacks,
 * the retry button and onResponse.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodCommentList;
import com.evvovio.appplatform.common.bean.GoodsItemList;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.DevelopListView;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.news.bean.ArticleListResult;
import com.evvovio.appplatform.news.bean.PhotoListResult;
import com.evvovio.appplatform.news.bean.ReviewListResult;
import com.evvovio.appplatform.sell.bean.CompanyListResult;
import com.evvovio.appplatform.sell.bean.CouponListResult;
import com.evvovio.appplatform.sell.bean.OrderListResult;
import com.evvovio.appplatform.sell.bean.SearchConditionBean;
import com.evvovio.appplatform.sell.bean.StoreCoupon;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list screen of the app's list types ("common_listview_type"): for each type it picks the
 * server address, the reply's class and the list adapter, which it builds by its (Context, List)
 * constructor. Pages of 8 rows load on a footer pull; a header pull starts again from page 1.
 */
public class CommonListActivity extends BaseActivity implements Response.Listener<Object>,
		Response.ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	/** 新闻 */
	private static final int TYPE_ARTICLE = 2;
	/** 相册 */
	private static final int TYPE_PHOTO_ALBUM = 4;
	/** 我的文章评论 */
	private static final int TYPE_ARTICLE_REVIEW = 7;
	/** 新品 */
	private static final int TYPE_NEW_GOODS = 12;
	/** 标签商品 */
	private static final int TYPE_TAG_GOODS = 23;
	/** 分类商品 */
	private static final int TYPE_CLASSIFY_GOODS = 18;
	/** 产品列表 */
	private static final int TYPE_PRODUCT_LIST = 24;
	/** 商品的评论 */
	private static final int TYPE_SHOP_COMMENT = 20;
	/** 门店列表 */
	private static final int TYPE_COMPANY_LIST = 22;
	/** 我的券 */
	private static final int TYPE_MY_COUPONS = 14;
	/** 订单列表 */
	private static final int TYPE_ORDERS = 15;
	/** 我的点评 */
	private static final int TYPE_MY_REVIEWS = 19;
	/** State of a coupon that can still be used. */
	private static final int COUPON_USABLE = 0;

	/**
	 * Rows asked for per page, sent as pagecount for goods and as pageRecords for the other paged
	 * types.
	 */
	private static final int PAGE_RECORDS = 8;

	/**
	 * Whether the list is the user's own ("common_ispersonal"): the coupon rows then show their
	 * state. Read by the coupon adapter when it is built.
	 */
	public static boolean isPersonal;

	private int listType;

	/**
	 * Page to ask for next. The reply's page info overwrites it, and pages count from 1.
	 */
	private int currentPage = 1;

	/**
	 * Total pages from the last reply. It stays at 1 for a reply without page info, which keeps
	 * the footer pull off.
	 */
	private int pageTotal = 1;

	/**
	 * Set by a header pull or the retry button so the next reply replaces the rows instead of
	 * adding to them. It is cleared once that reply has been applied.
	 */
	private boolean isRefresh = false;

	/**
	 * Grows by one page per reply and is emptied only when a refresh reply arrives.
	 */
	private final List<Object> rows = new ArrayList<Object>();

	/**
	 * Created on the first reply that has rows, because the adapter class depends on listType.
	 */
	private BaseAdapter listAdapter;

	private PullToRefreshView mPullToRefreshView;

	private DevelopListView listView;

	private FrameLayout unexpectedLayout;

	private Button btnview;

	private VolleyHttpClient volleyHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_common_list"));
		super.onCreate(savedInstanceState);
		listType = getIntent().getIntExtra("common_listview_type", 0);
		// Written on every start, so the static flag matches the list opened most recently.
		isPersonal = getIntent().getBooleanExtra("common_ispersonal", false);
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		setLeftButton();
		setTitleText(getIntent().getStringExtra("parentname"));
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(this, "unexpected_layout"));
		btnview = (Button) findViewById(ResourceUtil.getId(this, "empty_btn"));
		// The frame's button is the retry: it reloads page 1 as a refresh.
		btnview.setOnClickListener(this);
		mPullToRefreshView = (PullToRefreshView) findViewById(ResourceUtil.getId(this,
				"fragment_list_pull_refresh_view"));
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView = (DevelopListView) findViewById(ResourceUtil.getId(this, "fragment_listview"));
		listView.setOnItemClickListener(this);
		requestDataSource();
	}

	@Override
	public void onClick(View v) {
		if (v == btnview) {
			currentPage = 1;
			isRefresh = true;
			requestDataSource();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Asks the server for the current page of this list type.
	 */
	private void requestDataSource() {
		Map<String, String> params = new HashMap<String, String>();
		String url;
		Class<?> replyClass;
		switch (listType) {
		case TYPE_NEW_GOODS:
		case TYPE_TAG_GOODS:
		case TYPE_CLASSIFY_GOODS:
		case TYPE_PRODUCT_LIST:
			// Goods types send one JSON "params" value built from a SearchConditionBean, newest
			// first. The other types send flat fields.
			SearchConditionBean bean = new SearchConditionBean();
			bean.setToken(BaseApplication.getInstance().getmToken());
			bean.setSorttype("releasetime");
			bean.setSort("desc");
			bean.setPagenow(currentPage);
			bean.setPagecount(PAGE_RECORDS);
			// Classified goods take their category from the "searchbean" extra that itemSwitchTag
			// fills; the other goods types read "cateId".
			bean.setCateid(getIntent().getStringExtra(listType == TYPE_CLASSIFY_GOODS ? "searchbean" : "cateId"));
			bean.setTagid(getIntent().getStringExtra("tagid"));
			params.put("params", com.evvovio.appplatform.sell.utils.Utils.searchBeanToJson(bean));
			url = "/index.php?g=Api&m=Shops&a=mallGetGoodListV2";
			replyClass = GoodsItemList.class;
			break;
		case TYPE_SHOP_COMMENT:
			params.put("goodsId", getIntent().getStringExtra("goodsId"));
			putPage(params);
			url = "/index.php?g=Api&m=Usercenter&a=ReviewGoodsList";
			replyClass = GoodCommentList.class;
			break;
		case TYPE_ARTICLE:
			params.put("typeId", String.valueOf(getIntent().getIntExtra("typeId", 0)));
			putPage(params);
			url = "/index.php?g=Api&m=WapIndex&a=getArticleListV2";
			replyClass = ArticleListResult.class;
			break;
		case TYPE_PHOTO_ALBUM:
			params.put("albumId", getIntent().getStringExtra("albumId"));
			putPage(params);
			url = "/index.php?g=Api&m=WapIndex&a=getTheAlbumV2";
			replyClass = PhotoListResult.class;
			break;
		case TYPE_ARTICLE_REVIEW:
			params.put("userId", BaseApplication.getInstance().getLogId());
			putPage(params);
			url = "/index.php?g=Api&m=Usercenter&a=reviewArticleList";
			replyClass = ReviewListResult.class;
			break;
		case TYPE_COMPANY_LIST:
			// The store list sends only the token and no page, and onResponse reads no page info
			// from its reply.
			params.put("token", BaseApplication.getInstance().getmToken());
			url = "/index.php?g=Api&m=WapIndex&a=getCompanyInfo";
			replyClass = CompanyListResult.class;
			break;
		case TYPE_MY_COUPONS:
			// A signed-out user gets the sign-in screen, and no request or progress dialog
			// follows.
			if (!putUser(params)) {
				return;
			}
			url = "/index.php?g=Api&m=Usercenter&a=mall_getCoupons";
			replyClass = CouponListResult.class;
			break;
		case TYPE_ORDERS:
			if (!putUser(params)) {
				return;
			}
			url = "/index.php?g=Api&m=Usercenter&a=mall_orderlist";
			replyClass = OrderListResult.class;
			break;
		case TYPE_MY_REVIEWS:
			if (!putUser(params)) {
				return;
			}
			url = "/index.php?g=Api&m=Goodsdetail&a=mall_getevaluates";
			replyClass = com.evvovio.appplatform.sell.bean.ReviewListResult.class;
			break;
		default:
			return;
		}
		showProgress(true);
		// The activity is both the listener and the error listener, so onResponse and
		// onErrorResponse must cover every type that reaches this line.
		volleyHttpClient.post(Utils.createServerUrl(url), replyClass, null, params, this, null, this, false);
	}

	/**
	 * The shop token and the page asked for, as the comment, news and review lists take them.
	 */
	private void putPage(Map<String, String> params) {
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("currentPage", String.valueOf(currentPage));
		params.put("pageRecords", String.valueOf(PAGE_RECORDS));
	}

	/**
	 * Puts the signed-in user, the token and the page into the request of a list of the user's own;
	 * signed out, it asks for sign-in instead and returns false.
	 */
	private boolean putUser(Map<String, String> params) {
		UserInfo user = BaseApplication.getInstance().getUserInfo();
		if (user == null) {
			showToast(ResourceUtil.getStringId(this, "fisrt_logon"));
			startActivity(Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.UserLogin"));
			return false;
		}
		// The token and page fields come from putPage after the user id.
		params.put("userid", user.getUserid());
		putPage(params);
		return true;
	}

	/**
	 * The adapter of this list type.
	 */
	private String adapterClassName() {
		// Must name a BaseAdapter subclass with a (Context, List) constructor that reflection can
		// call, since onResponse builds the adapter that way. It returns null for an unknown type.
		switch (listType) {
		case TYPE_NEW_GOODS:
		case TYPE_TAG_GOODS:
		case TYPE_CLASSIFY_GOODS:
		case TYPE_PRODUCT_LIST:
			return "com.evvovio.appplatform.sell.ui.adapter.GoodsGridAdapter";
		case TYPE_SHOP_COMMENT:
			return "com.evvovio.appplatform.sell.ui.adapter.ShopCommentAdapter";
		case TYPE_ARTICLE:
			return "com.evvovio.appplatform.news.ui.adapter.SinaNewsItemAdapter";
		case TYPE_PHOTO_ALBUM:
			return "com.evvovio.appplatform.news.ui.adapter.AlbumDetailAdapter";
		case TYPE_ARTICLE_REVIEW:
			return "com.evvovio.appplatform.news.ui.adapter.MyReviewAdapter";
		case TYPE_COMPANY_LIST:
			return "com.evvovio.appplatform.sell.ui.adapter.CompanyListAdapter";
		case TYPE_MY_COUPONS:
			return "com.evvovio.appplatform.sell.ui.adapter.CouponAdapter";
		case TYPE_ORDERS:
			return "com.evvovio.appplatform.sell.ui.adapter.OrderAdapter";
		case TYPE_MY_REVIEWS:
			return "com.evvovio.appplatform.sell.ui.adapter.MyReviewAdapter";
		default:
			return null;
		}
	}

	@Override
	public void onResponse(Object response) {
		// Both pull spinners are ended first, even for an unknown type, so the pull views do not
		// stay in the loading state.
		cancelProgress();
		completeRefresh();
		List<?> result;
		PageInfo pageInfo;
		switch (listType) {
		case TYPE_NEW_GOODS:
		case TYPE_TAG_GOODS:
		case TYPE_CLASSIFY_GOODS:
		case TYPE_PRODUCT_LIST:
			result = ((GoodsItemList) response).getGoodsList();
			pageInfo = ((GoodsItemList) response).getPageinfo();
			break;
		case TYPE_SHOP_COMMENT:
			result = ((GoodCommentList) response).getCommentList();
			pageInfo = ((GoodCommentList) response).getPageinfo();
			break;
		case TYPE_ARTICLE:
			result = ((ArticleListResult) response).getArticleList();
			pageInfo = ((ArticleListResult) response).getPageinfo();
			break;
		case TYPE_PHOTO_ALBUM:
			result = ((PhotoListResult) response).getPhotoList();
			pageInfo = ((PhotoListResult) response).getPageinfo();
			break;
		case TYPE_ARTICLE_REVIEW:
			result = ((ReviewListResult) response).getReviewList();
			pageInfo = ((ReviewListResult) response).getPageinfo();
			break;
		case TYPE_COMPANY_LIST:
			result = ((CompanyListResult) response).getInfo();
			pageInfo = null;
			break;
		case TYPE_MY_COUPONS:
			result = ((CouponListResult) response).getCouponList();
			pageInfo = ((CouponListResult) response).getPageinfo();
			break;
		case TYPE_ORDERS:
			result = ((OrderListResult) response).getOrderList();
			pageInfo = ((OrderListResult) response).getPageinfo();
			break;
		case TYPE_MY_REVIEWS:
			result = ((com.evvovio.appplatform.sell.bean.ReviewListResult) response).getReviewList();
			pageInfo = ((com.evvovio.appplatform.sell.bean.ReviewListResult) response).getPageinfo();
			break;
		default:
			return;
		}
		// For example, a reply with currentPage 2 and totalPages 3 leaves one more footer pull
		// before the no-more-pages toast.
		setPageInfo(pageInfo);
		// On a refresh, the old rows are dropped only after the new page has arrived, so a failed
		// refresh leaves them on screen.
		if (isRefresh) {
			rows.clear();
			isRefresh = false;
		}
		rows.addAll(result);
		// An empty list after appending means there is nothing at all to show, not just an empty
		// later page. The retry button is relabelled as a reload.
		if (rows.isEmpty()) {
			setUnexpectedView(ResourceUtil.getDrawableId(this, "empty_content"),
					getString(ResourceUtil.getStringId(this, "no_data")));
			btnview.setText(ResourceUtil.getStringId(this, "refresh"));
			return;
		}
		unexpectedLayout.setVisibility(View.GONE);
		mPullToRefreshView.setVisibility(View.VISIBLE);
		if (listAdapter == null) {
			try {
				// The adapter is built once with this type's class, and later replies reuse it. A
				// reflection failure is rethrown unchecked rather than leaving a blank list.
				listAdapter = (BaseAdapter) Class.forName(adapterClassName())
						.getDeclaredConstructor(Context.class, List.class).newInstance(this, rows);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			listView.setAdapter(listAdapter);
		} else if (listAdapter instanceof BaseListAdapter) {
			((BaseListAdapter) listAdapter).refreshData(rows);
		} else {
			// AlbumDetailAdapter keeps the rows list itself.
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		completeRefresh();
		// With rows shown, a toast keeps them; with none, the error replaces the list.
		if (rows.isEmpty()) {
			setUnexpectedView(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, this, error.message));
			btnview.setText(ResourceUtil.getStringId(this, "again_net"));
		} else {
			showToast(Utils.error(error.mStatus, this, error.message));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		switch (listType) {
		case TYPE_NEW_GOODS:
		case TYPE_TAG_GOODS:
		case TYPE_CLASSIFY_GOODS:
		case TYPE_PRODUCT_LIST:
			Intent intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
			// Goods rows come from a GoodsItemList, so they are GoodsItem objects, which are
			// Serializable. "activity_type" tells the detail screen which list opened it.
			intent.putExtra("productbean", (java.io.Serializable) item);
			intent.putExtra("activity_type", "common");
			startActivity(intent);
			break;
		case TYPE_MY_COUPONS:
			// Picking a coupon for an order ("common_isbuy"): a usable one whose spend threshold the
			// order's "good_price" reaches goes back as "readusebean".
			if (getIntent().getBooleanExtra("common_isbuy", false)) {
				StoreCoupon coupon = (StoreCoupon) item;
				// For example, a usable coupon with min_amount 100 is returned for a good_price of
				// 120 but refused for 80. A missing good_price counts as 0, so then only coupons
				// with a threshold of 0 or less pass.
				if (coupon.getState() == COUPON_USABLE
						&& coupon.getMin_amount() <= getIntent().getDoubleExtra("good_price", 0)) {
					// The caller receives the coupon in onActivityResult under "readusebean".
					setResult(RESULT_OK, new Intent().putExtra("readusebean", coupon));
					finish();
				} else {
					showToast(ResourceUtil.getStringId(this, "coupon_not_usable"));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Starts over at page 1 and marks the coming reply as a replacement for the rows.
		currentPage = 1;
		isRefresh = true;
		requestDataSource();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, with pageTotal 1 (a single page, or a type without page info) a footer pull
		// only ends the spinner and shows the toast.
		if (currentPage >= pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			showToast(ResourceUtil.getStringId(this, "no_more_page"));
		} else {
			// The page moves on before the request, and the reply's page info then overwrites it
			// with the page the server returned.
			currentPage += 1;
			requestDataSource();
		}
	}

	private void setPageInfo(PageInfo pageInfo) {
		if (pageInfo != null) {
			// The server's numbers replace the local count, which keeps currentPage in step with
			// the rows returned.
			currentPage = pageInfo.getCurrentPage();
			pageTotal = pageInfo.getTotalPages();
		}
		// The footer pull is offered only when there is more than one page.
		mPullToRefreshView.setBottomRefresh(pageTotal > 1);
	}

	private void completeRefresh() {
		// Both spinners are ended because a reply may answer either pull, or neither when it came
		// from onCreate or the retry button.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	private void setUnexpectedView(int imageResId, String text) {
		// The list stays hidden while the frame shows; onResponse shows it again once rows arrive.
		mPullToRefreshView.setVisibility(View.GONE);
		initUnexpectedLayout(unexpectedLayout, imageResId, text);
	}
}
