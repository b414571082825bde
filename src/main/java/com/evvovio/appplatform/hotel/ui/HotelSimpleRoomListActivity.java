/*
 * Shows one hotel's room list. On create it requests the hotel info; on success it fills an image
 * banner from the hotel's attributes, links the introduction panel and then requests the paged
 * room list. Room results come back to this activity as cache or network deliveries and pass
 * through response, filledData and setCommonAdapter, which append them to one of two separate
 * lists and build the adapter on first data. Paging state comes from the server's page info and
 * drives pull-to-refresh: a header pull restarts at page 1 and a footer pull loads the next page.
 */
package com.evvovio.appplatform.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelInfo;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.RoomInfo;
import com.evvovio.appplatform.common.bean.RoomList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.common.view.PullToRefreshView.OnFooterRefreshListener;
import com.evvovio.appplatform.common.view.PullToRefreshView.OnHeaderRefreshListener;
import com.evvovio.appplatform.hotel.bean.HotelResult;
import com.evvovio.appplatform.hotel.ui.adapter.SimpleRoomListAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelSimpleRoomListActivity extends BaseActivity
		implements Response.Listener<Object>, Response.CacheListener<Object>,
		Response.ErrorListener, OnItemClickListener, OnHeaderRefreshListener,
		OnFooterRefreshListener {
	private Context context;
	private PullToRefreshView mPullToRefreshView; // 下拉刷新view
	/**
	 * One-based page sent as "currentpage"; after each response it is overwritten by the server's
	 * page info.
	 */
	private int currentPage = 1;
	private FrameLayout unexpectedLayout;
	private FrameLayout unexpectedLayoutTwo;
	private LinearLayout mainLayout;
	private RelativeLayout bannerBottom; // 分割线
	/**
	 * Network and cache rows are kept in separate lists so the same page arriving both ways is not
	 * shown twice.
	 */
	private final List<?> generalListServer = new ArrayList<Object>();
	private final List<?> generalListCache = new ArrayList<Object>();
	private VolleyHttpClient volleyHttpClient;
	private final static int TYPE_CACHE = 1;
	private final static int TYPE_NET = 2;
	private MyListView listView;
	private CirclePageIndicator indicator;
	private ViewPager viewPager;
	private RelativeLayout hotelIntroduction;
	public PageInfo pageinfo;
	public int pageTotal = 1;
	public final String ordertype = "desc";
	public int totalRecords = 0;
	/**
	 * Set by a header pull, and further header pulls are ignored while it is set. It is cleared
	 * once the old rows are dropped, on error, or when a refresh finds no records.
	 */
	private boolean isRefresh = false;
	private BaseListAdapter listAdapter;
	private ImageAdapterTwo imageAdapter;
	private Intent intent;

	@SuppressWarnings("rawtypes")
	private void filledData(List<?> list, Class<?> listAdapterClass, int type,
			int resId) {
		// Page info is applied before the empty check, so footer paging is switched on or off even
		// for an empty page.
		setPageInfo(pageinfo);
		// An empty cache result changes nothing. An empty network result shows the empty view only
		// when the server reports zero records, so an empty later page keeps the rows already
		// shown.
		if (list.isEmpty()) {
			if (type == TYPE_NET) {
				if (totalRecords == 0) {
					setUnexpectedViewTwo(
							ResourceUtil.getDrawableId(context, "empty_content"),
							getString(resId));
					isRefresh = false;
				}

			}
		} else {
			// Undoes an earlier empty view by hiding it and showing the list again.
			cancelProgress();
			unexpectedLayoutTwo.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			setCommonAdapter(type, list, listAdapterClass);
		}

	}

	/**
	 * 获取数据
	 */
	private void requestDataSource() {
		// Runs for the first page and for every later page, so the title is set from the
		// "parentname" extra each time.
		requestSimpleRoomList();
		// 设置标题
		String title = getIntent().getStringExtra("parentname");
		super.setTitleText(title);
	}

	@SuppressLint("SimpleDateFormat")
	private void requestSimpleRoomList() {
		// Today's date is sent as both start and end, so availability is asked for a single day.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String url;
		Map<String, String> params = new HashMap<String, String>();
		url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=room");
		// A missing "id" extra is sent as 0.
		params.put("id", String.valueOf(getIntent().getIntExtra("id", 0)));
		params.put("etime", date);
		params.put("btime", date);
		params.put("currentpage", String.valueOf(currentPage));
		params.put("pagerecords", String.valueOf(AppGrobalVars.G_DEFAULT_PAGECOUNT));
		// Cache, network and error callbacks all return to this activity, so one request can
		// produce both a cache and a network delivery.
		volleyHttpClient.post(url, RoomInfo.class, null, params, this, this,
				this, true);
	}


	/**
	 * The result is assumed to be a RoomInfo; pageinfo is stored here before filledData reads it.
	 */
	private void response(Object response, int type) {
		RoomInfo room = (RoomInfo) response;
		List<RoomList> list = room.getList();
		pageinfo = room.getPageinfo();
		filledData(list, SimpleRoomListAdapter.class, type,
				ResourceUtil.getStringId(context, "not_room"));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setCommonAdapter(int type, List list,
			Class<?> listAdapterClass) {
		// Old rows are dropped only when a non-empty result arrives, so a failed refresh leaves
		// the previous list on screen.
		if (isRefresh) {
			generalListServer.clear();
			generalListCache.clear();
			isRefresh = false;
		}
		List<Object> generalList = null;
		// Only TYPE_CACHE and TYPE_NET are passed in; any other value would leave generalList
		// null.
		switch (type) {
		case TYPE_CACHE:
			generalListCache.addAll(list);
			generalList = (List<Object>) generalListCache;
			break;

		case TYPE_NET:
			generalListServer.addAll(list);
			generalList = (List<Object>) generalListServer;
			break;

		default:
			break;
		}
		// The adapter is built by reflection and needs a declared (Context, List) constructor. If
		// that fails, the trace is printed, listAdapter stays null and the next result tries
		// again.
		if (listAdapter == null) {
			try {
				Class<?>[] paramTypes = { Context.class, List.class };
				Object[] params = { this, generalList };
				Constructor<?> constructor;
				constructor = listAdapterClass
						.getDeclaredConstructor(paramTypes);
				listAdapter = (BaseListAdapter) constructor.newInstance(params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			listView.setAdapter(listAdapter);
		} else {
			// The adapter is given whichever list matches this delivery, so it switches between
			// the cache rows and the network rows.
			listAdapter.refreshData(generalList);
		}
	}

	private void setPageInfo(PageInfo pageinfo) {
		if (null != pageinfo) {
			currentPage = pageinfo.getCurrentPage();
			pageTotal = pageinfo.getTotalPages();
			totalRecords = pageinfo.getTotalRecords();
		}
		// With a single page the bottom pull is disabled.
		if (pageTotal == 1) {
			mPullToRefreshView.setBottomRefresh(false);
		} else {
			mPullToRefreshView.setBottomRefresh(true);
		}
	}

	/**
	 * 
	 * @param resIdImage
	 *            提示图片
	 * @param resIdStr
	 *            提示文字
	 */
	private void setUnexpectedView(int resIdImage, String resIdStr) {
		// Hides the whole pull-to-refresh area, banner included. It is used when nothing can be
		// shown at all.
		mPullToRefreshView.setVisibility(View.GONE);
		super.initUnexpectedLayout(unexpectedLayout, resIdImage, resIdStr);
	}

	private void setUnexpectedViewTwo(int resIdImage, String resIdStr) {
		// Hides only the list, so the banner and introduction stay visible.
		listView.setVisibility(View.GONE);
		super.initUnexpectedLayout(unexpectedLayoutTwo, resIdImage, resIdStr);
	}


	public void addHeadView(List<String> data) {
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapterTwo(HotelSimpleRoomListActivity.this, data, viewPager);
			viewPager.setAdapter(imageAdapter);
			// The limit equals the image count, so every banner page is kept alive rather than
			// rebuilt while swiping.
			viewPager.setOffscreenPageLimit(data.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
			indicator.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		} else {
			imageAdapter.refreshDatas(data);
		}
		Utils.refresh(viewPager, data.size());
	}

	/**
	 * 下拉刷新完成
	 */
	public void completeRefresh() {
		// Both ends are completed because the response may follow either a header pull or a footer
		// pull.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	protected void initView() {
		super.setLeftButton();
		ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();
		mainLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"main_layout"));
		bannerBottom = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, "list_banner_bottom"));
		// The room-list request depends on this client being set here.
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		unexpectedLayoutTwo = (FrameLayout) findViewById(ResourceUtil.getId(
				context, "home_unexpected_layout_two"));
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(
				context, "home_unexpected_layout"));
		mPullToRefreshView = (PullToRefreshView) findViewById(ResourceUtil.getId(
						context, "common_list_pull_refresh_view"));
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// viewpager
		viewPager = (ViewPager) findViewById(ResourceUtil.getId(context,
				"list_banner_viewpager"));
		indicator = (CirclePageIndicator) findViewById(ResourceUtil.getId(
				context, "list_banner_viewpager_indicator"));

		ScrollView scrollView = (ScrollView) findViewById(ResourceUtil.getId(
				context, "scrollview"));
		// Asks the scroll view to bring the banner into view first.
		scrollView.requestChildFocus(viewPager, null);
		hotelIntroduction = (RelativeLayout) findViewById(ResourceUtil
				.getId(context, "linearLayout1"));
		listView = (MyListView) findViewById(ResourceUtil.getId(context,
				"common_listview"));
		// 隐藏分割线
		bannerBottom.setVisibility(View.GONE);
		// 指示器的位置
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The same params object is changed after it is set, and the rules take effect on the next
		// layout pass.
		indicator.setLayoutParams(layoutParams);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, 5);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// This listener handles row clicks; the activity's own onItemClick is empty. The target
		// intent is started only if it resolved to a component.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RoomList roomList = (RoomList) parent
						.getItemAtPosition(position);
				Intent roomintent = Utils
						.intentEPortal(
								context,
								"com.evvovio.appplatform.hotel.ui.HotelAloneRoomActivity");
				if (roomintent != null && roomintent.getComponent() != null) {
					roomintent.putExtra("id", roomList.getId());
					roomintent.putExtra("parentname", roomList.getName());
					startActivity(roomintent);
				}
			}
		});
		if (themeStyle != null
				&& !TextUtils.isEmpty(themeStyle.getListbgcolor())) {
			listView.setBackgroundColor(Utils.getSimpleColor(themeStyle
					.getListbgcolor()));
		}
		// The room list is not requested here; it waits until the hotel info request succeeds.
		requestHotelInfo();
	}

	@Override
	public void onCacheResponse(Object cache) {
		super.cancelProgress();
		response(cache, TYPE_CACHE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context must be set before initView, because every view lookup goes through ResourceUtil
		// with it.
		BaseApplication.getInstance().addActivity(this);
		context = this;
		int layoutId = ResourceUtil.getLayoutId(this,
				"activity_hotel_simple_homepage");
		setContentView(layoutId);
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.cancelProgress();
		completeRefresh();
		isRefresh = false;
		// Zero records means nothing has loaded yet, so the full error view replaces the screen.
		// Otherwise a toast is shown and the loaded rows stay.
		if (totalRecords == 0) {
			setUnexpectedView(Utils.errorImg(error.mStatus),
					Utils.error(error.mStatus, this, error.message));
		} else {
			super.showToast(ResourceUtil.getStringId(context,
					"not_room"));
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with pageTotal 3 and currentPage 3, a toast says there are no more pages. With
		// currentPage 2, the page becomes 3 and is requested.
		if (pageTotal == 1 || currentPage == pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
		} else {
			currentPage++;
			requestDataSource();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull made while a refresh is still pending is ignored.
		if (!isRefresh) {
			currentPage = 1;
			isRefresh = true;
			requestDataSource();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onResponse(Object response) {
		super.cancelProgress();
		completeRefresh();
		RoomInfo roomInfo = (RoomInfo) response;
		// Only network results are stored on the application object; cache results are not.
		BaseApplication.getInstance().setRoomInfo(roomInfo);
		response(response, TYPE_NET);
	}

	protected void requestHotelInfo() {
		showProgress(true);
		String url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=hotelinfo");
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(getIntent().getIntExtra("id", 0)));
		BaseApplication.getInstance().getVolleyHttpClient()
				.post(url, HotelResult.class, null, params,
						new Response.Listener<Object>() {

							@Override
							public void onResponse(Object response) {
								cancelProgress();
								HotelResult hotelResult = (HotelResult) response;
								HotelInfo hotelInfo = hotelResult.getInfo();
								BaseApplication.getInstance().setHotelInfo(
										hotelInfo);
								// The banner is built only when the hotel has at least one
								// attribute image.
								if(hotelInfo.getAttr().size()>0){
									addHeadView(hotelInfo.getAttr());
								}
								// The introduction link becomes clickable only after hotel info
								// has loaded.
								hotelIntroduction // 进入酒店介绍页面
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = Utils.intentEPortal(context,
												"com.evvovio.appplatform.hotel.ui.HotelIntroductionActivity");
										if (intent != null
												&& intent.getComponent() != null) {
											startActivity(intent);
										}
									}
								});
								// 加载数据
								mainLayout.setVisibility(View.VISIBLE);
								// The room list is requested only from here, after the hotel info
								// has loaded.
								requestDataSource();
							}
						}, new Response.CacheListener<Object>() {

							@Override
							public void onCacheResponse(Object cache) {
								// A cached hotel result only hides the progress; it does not load
								// the room list.
								cancelProgress();
							}

						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								cancelProgress();
								// On failure the whole screen shows the empty view and the room
								// list is never requested.
								setUnexpectedView(
										ResourceUtil.getDrawableId(context,
												"empty_content"),
										getString(ResourceUtil.getStringId(
												context, "not_hotel_info")));

							}
						}, false);
	}
}
