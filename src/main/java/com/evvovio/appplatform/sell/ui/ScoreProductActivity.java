/*
 * Shows goods priced in points as a paged, pull-to-refresh grid, and opens a product's detail
 * screen when its cell is tapped. onCreate builds the views and asks for page 1. Header pulls
 * start again at page 1, and footer pulls fetch the next page. Each network reply reaches
 * response(), which clears the lists after a refresh, adds the new page, updates the paging fields
 * and binds or refreshes the inner ProductAdapter. The adapter keeps a reference to the activity's
 * list rather than a copy, so clearing or adding to that list changes what the grid shows once the
 * adapter is notified.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.GoodsItemList;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.sell.bean.SearchConditionBean;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreProductActivity extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener,
		PullToRefreshView.OnHeaderRefreshListener, Response.CacheListener<Object>,
		PullToRefreshView.OnFooterRefreshListener {

	/** 缓存 */
	private static final int TYPE_CACHE = 1;

	/** 服务器 */
	private static final int TYPE_NET = 2;
	// 页面控件
	/** 上拉下拉 */
	private PullToRefreshView mPullToRefreshView;
	/** 默認顯示 */
	private FrameLayout unexpectedLayout;
	/** 控件 */
	private GridView gridView;

	/**
	 * Points to this activity; it is set in onCreate before any view lookup uses it.
	 */
	private Context context;
	
	private ImageLoader imageloader;
	private ProductAdapter productAdapter;

	/** 初始化VolleyHttpClient */
	private VolleyHttpClient volleyHttpClient;

	/** 服务器返回的商品集合 */
	private final List<GoodsItem> goodsServerList = new ArrayList<GoodsItem>();
	/** 储存到缓存中的集合 */
	private final List<GoodsItem> goodsCacheList = new ArrayList<GoodsItem>();

	/** 是否刷新 */
	private boolean isRefresh = false;

	/** 当前页码 */
	private int currentPage = 1;
	/** 总页数 */
	private int pageTotal = 1;
	/** 总记录数 */
	private int totalRecords = 0;

	/**
	 * Cached data is ignored here; the grid is filled only from network replies.
	 */
	@Override
	public void onCacheResponse(Object object) {
	}

	/**
	 * Clicks are handled only by BaseActivity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_scoreproduct"));
		super.onCreate(savedInstanceState);
		context = this;
		initializeView();
		getScoreGoodsList();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Any failure hides the grid and shows the error layout, whether or not goods were already
		// loaded.
		super.cancelProgress();
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.setVisibility(View.GONE);
		super.initUnexpectedLayout(unexpectedLayout, Utils.errorImg(error.mStatus),
				Utils.error(error.mStatus, this, error.message));
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with pageTotal 4 and currentPage 4, the footer stops at once with a toast; with
		// currentPage 2, page 3 is requested.
		if (pageTotal == 1 || currentPage == pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
			return;
		}
		currentPage += 1;
		getScoreGoodsList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currentPage = 1;
		// Page 1 together with isRefresh makes the next reply replace the grid's contents instead
		// of adding to them.
		isRefresh = true;
		getScoreGoodsList();
	}

	@Override
	public void onResponse(Object object) {
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		response(object, TYPE_NET);
	}

	private void response(final Object object, final int type) {
		GoodsItemList entity = (GoodsItemList) object;
		List<GoodsItem> goodsList = entity.getGoodsList();
		// Lists are cleared on the first response after a refresh, even an empty one. The adapter
		// shows these same lists, so it is told at once, and an empty refresh empties the grid.
		if (isRefresh) {
			goodsCacheList.clear();
			goodsServerList.clear();
			isRefresh = false;
			if (productAdapter != null) {
				productAdapter.notifyDataSetChanged();
			}
		}
		// An empty page shows the empty view only for a network reply while totalRecords is still
		// 0; after goods are loaded, an empty page leaves the grid as it is.
		if (null == goodsList || goodsList.isEmpty()) {// 没有商品列表
			if ((null == goodsList || goodsList.isEmpty()) && TYPE_NET == type && 0 == totalRecords) {
				mPullToRefreshView.setVisibility(View.GONE);
				super.initUnexpectedLayout(unexpectedLayout, ResourceUtil.getDrawableId(context, "empty_content"), getString(ResourceUtil.getStringId(context, "no_goods_info")));
			}
		} else {
			// Page info is read only when goods came back, so after an empty page pageTotal and
			// totalRecords keep their earlier values.
			PageInfo pageinfo = entity.getPageinfo();
			currentPage = pageinfo.getCurrentPage();
			pageTotal = pageinfo.getTotalPages();
			totalRecords = pageinfo.getTotalRecords();
			List<GoodsItem> tempList = null;
			switch (type) {
			case TYPE_CACHE:
				goodsCacheList.addAll(goodsList);
				tempList = goodsCacheList;
				break;
			case TYPE_NET:
				goodsServerList.addAll(goodsList);
				tempList = goodsServerList;
				break;
			}
			
			// The adapter is created once with the server list; later calls pass that same list
			// again and redraw.
			if(productAdapter == null) {
				productAdapter = new ProductAdapter(this, tempList);
				gridView.setAdapter(productAdapter);
			} else {
				productAdapter.refresh(tempList);
			}
			// Footer paging is on only when the server reports more than one page.
			if (pageTotal == 1) {
				mPullToRefreshView.setBottomRefresh(false);
			} else {
				mPullToRefreshView.setBottomRefresh(true);
			}
		}
		// The progress indicator is hidden on both the empty path and the filled path.
		super.cancelProgress();
	}

	/**
	 * 获取列表商品
	 */
	public void getScoreGoodsList() {
		super.showProgress();
		// The search asks for points-priced goods ("integration"), sorted by release time in
		// descending order, so the newest come first, one page of G_DEFAULT_PAGECOUNT records at a
		// time.
		SearchConditionBean bean = new SearchConditionBean();
		bean.setToken(BaseApplication.getInstance().getmToken());
		bean.setFunction("integration");// 积分条件
		bean.setSorttype("releasetime");// 默认最新发布
		bean.setSort("desc");
		bean.setPagenow(currentPage);
		bean.setPagecount(AppGrobalVars.G_DEFAULT_PAGECOUNT);
		Map<String, String> param = new HashMap<String, String>();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mallGetGoodListV2");
		// The user id is sent only when someone is logged in; the token always travels inside the
		// JSON params.
		if (BaseApplication.getInstance().getUserInfo() != null) {
			param.put("userid", BaseApplication.getInstance().getUserInfo().getUserid());
		}
		param.put("params", Utils.searchBeanToJson(bean));
		// The bean is sent as one JSON string under "params", and the activity is passed as the
		// handler for the reply callbacks.
		volleyHttpClient.post(url, GoodsItemList.class, null, param, this, this, this, true);
	}

	/**
	 * 初始化对象
	 */
	public void initializeView() {
		imageloader = BaseApplication.getInstance().getImageLoader();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		setLeftButton();
		// The screen title comes from the "parentname" extra of the launching intent.
		setTitleText(getIntent().getStringExtra("parentname"));
		mPullToRefreshView = (PullToRefreshView) findViewById(ResourceUtil.getId(context, "score_pull_refresh_view"));
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "unexpected_layout"));
		
		gridView = (GridView) findViewById(ResourceUtil.getId(context, "score_group_gridview"));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item is passed on under "productbean", with activity_type
				// "integralMall", and only when the detail intent resolves to a component.
				GoodsItem itemAtPosition = (GoodsItem) parent.getItemAtPosition(position);
				if (itemAtPosition != null) {
					Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
					if (intent != null && intent.getComponent() != null) {
						intent.putExtra("productbean", itemAtPosition);
						intent.putExtra("activity_type", "integralMall");
						startActivity(intent);
					}
				}
			}
		});
	}
	
	/**
	 * Binds each GoodsItem to a cell with its image, title, points cost and struck-through market
	 * price.
	 */
	class ProductAdapter extends BaseAdapter {
		private final Context mContext;
		private List<GoodsItem> mGoodsList;

		public ProductAdapter(Context context, List<GoodsItem> goodsList) {
			mContext = context;
			mGoodsList = goodsList;
		}

		/**
		 * Adds to the list it was given, which is the activity's own list, so the new items also
		 * appear in that list.
		 */
		public void appended(List<GoodsItem> newPage) {
			mGoodsList.addAll(newPage);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mGoodsList.size();
		}

		@Override
		public GoodsItem getItem(int position) {
			return mGoodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id; items have no id of their own here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsItem bean = getItem(position);
			ViewHolder viewHolder;
			// Cells are inflated only when there is no recycled view; recycled ones bring their
			// lookups back through the ViewHolder tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "score_product_item"), null);
				viewHolder.imageView = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "iv_product_picture"));
				viewHolder.mTvProdectPrice = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_product_price_delete"));
				viewHolder.mTvProductInte = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_product_inte"));
				viewHolder.mTvProductTitle = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "product_title"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// With "##0.00" the price always has two decimals and no grouping, so 5 becomes "5.00"
			// and 1234.5 becomes "1234.50".
			DecimalFormat df = new DecimalFormat("##0.00");
			// The image path goes through Utils.appendUrl before ImageLoader loads it into the
			// cell.
			imageloader.displayImage(Utils.appendUrl(bean.getImgUrl()), viewHolder.imageView);
			viewHolder.mTvProductTitle.setText(bean.getName());
			// The points cost is shown as the number, a space, then the "integral" string
			// resource.
			viewHolder.mTvProductInte.setText(String.valueOf(bean.getIntegration()) + " "+getString(ResourceUtil.getStringId(mContext, "integral")));
			viewHolder.mTvProdectPrice.setText(String.format(mContext.getString(ResourceUtil.getStringId(mContext, "group_good_price")), df.format(bean.getMarketPrice())));

			// The flag is set on every bind because recycled views may arrive from any row; it is
			// added to the paint's other flags, anti-aliasing among them.
			viewHolder.mTvProdectPrice.getPaint().setFlags(viewHolder.mTvProdectPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			return convertView;
		}

		/**
		 * Replaces the list reference instead of copying it, so later changes to the passed list
		 * show up on the next notify.
		 */
		public void refresh(List<GoodsItem> goodsList) {
			mGoodsList = goodsList;
			notifyDataSetChanged();
		}

		/**
		 * Holds the four views of a cell so that findViewById runs only once, when the cell is
		 * first inflated.
		 */
		class ViewHolder {
			private ImageView imageView; // 商品展示图
			private TextView mTvProdectPrice;
			private TextView mTvProductInte;
			private TextView mTvProductTitle;
		}
	}
}
