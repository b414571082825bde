/*
 * Shows the signed-in user's refund applications as a paged pull-to-refresh list. onCreate builds
 * the views and asks for page 1. Pulling the header, the retry button or refreshOrder() starts a
 * new request, and pulling the footer asks for the next page. Each reply goes through response,
 * filledData and setPageInfo, which update the shared paging fields and then either fill the
 * adapter or show the empty or error layout. The isRefresh flag, set before a page-1 request,
 * makes the next filled reply replace the rows instead of adding to them.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.DevelopListView;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.sell.bean.ApplyInfo;
import com.evvovio.appplatform.sell.bean.AppyListRespone;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives its own network, cache and error callbacks, and the pull-to-refresh header and footer
 * events, so all paging state stays in this one activity.
 */
public class RefundOrderActivity extends BaseActivity implements Response.Listener<Object>,
		Response.CacheListener<Object>, Response.ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	/** 缓存数据 */
	private static final int TYPE_CACHE = 1;
	/** 服务器数据 */
	private static final int TYPE_NET = 2;

	/** 当前页码 */
	private int currentPage = 1;
	/** 总页数 */
	private int pageTotal = 1;
	/** 总的记录数 */
	private int totalRecords = 0;

	/**
	 * Created once, by reflection, on the first non-empty reply; later replies only hand it a list
	 * again.
	 */
	private BaseListAdapter listAdapter;
	private PullToRefreshView mPullToRefreshView;
	private DevelopListView commonListView;
	/** (list页面)empty */
	private FrameLayout unexpectedLayout;

	/** 刷新按钮 */
	private Button btnview;

	/** 初始化VolleyHttpClient */
	private VolleyHttpClient volleyHttpClient;
	/** 刷新表示 */
	private boolean isRefresh = false;

	/**
	 * Rows gathered from network replies, one page added per reply; cached rows are kept apart in
	 * generalListCache.
	 */
	private final List<Object> generalListServer = new ArrayList<Object>();
	/** 缓存 */
	private final List<Object> generalListCache = new ArrayList<Object>();
	/** 分页对象 */
	private PageInfo pageinfo;

	public void initViews() {
		setLeftButton();
		setTitleText(ResourceUtil.getStringId(this, "refund_order_list"));

		ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();

		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(this, "unexpected_layout"));

		mPullToRefreshView = (PullToRefreshView) findViewById(ResourceUtil
				.getId(this, "fragment_list_pull_refresh_view"));
		btnview = (Button) findViewById(ResourceUtil.getId(this, "empty_btn"));
		// Retry reloads whatever currentPage holds now, without resetting it to page 1.
		btnview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestDataSource();
			}
		});

		commonListView = (DevelopListView) findViewById(ResourceUtil.getId(this, "fragment_listview"));
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// The list background takes the theme colour only when the theme gives a non-empty value.
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getListbgcolor())) {
			commonListView.setBackgroundColor(Utils.getSimpleColor(themeStyle.getListbgcolor()));
		}

	}

	@Override
	public void onCacheResponse(Object object) {
		response(object, TYPE_CACHE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_refund_order"));
		super.onCreate(savedInstanceState);
		initViews();
		requestDataSource();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Both refresh indicators are stopped, because either the header or the footer may have
		// started the failed request.
		cancelProgress();
		completeRefresh();
		btnview.setVisibility(View.VISIBLE);
		// The rows shown stay, so paging goes on from the last page that came, not the failed one.
		if (null != pageinfo) {
			currentPage = pageinfo.getCurrentPage();
		}
		isRefresh = false;

		// The error screen with a retry button, in place of the list, shows only while nothing has
		// been loaded; once records exist, a toast keeps the list shown.
		if (0 == totalRecords) {
			mPullToRefreshView.setVisibility(View.GONE);
			setUnexpectedView(Utils.errorImg(error.mStatus), Utils.error(error.mStatus, this, error.message));
			btnview.setText(ResourceUtil.getStringId(this, "again_net"));
		} else {
			showToast(ResourceUtil.getStringId(this, "not_net"));
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with pageTotal 3 and currentPage 2, the page becomes 3 and is fetched; the next
		// pull finds 3 == 3 and only shows the no-more toast.
		if (pageTotal == 1 || currentPage == pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			showToast(ResourceUtil.getStringId(this, "no_more_page"));
			return;
		} else {
			currentPage += 1;
			requestDataSource();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 together with isRefresh makes setCommonAdapter drop the old rows once the reply
		// arrives.
		currentPage = 1;
		isRefresh = true;
		requestDataSource();
	}

	@Override
	public void onResponse(Object object) {
		cancelProgress();
		// The list is shown before filling; filledData hides it again if the reply turns out
		// empty.
		unexpectedLayout.setVisibility(View.GONE);
		mPullToRefreshView.setVisibility(View.VISIBLE);
		completeRefresh();
		response(object, TYPE_NET);
	}

	/**
	 * 刷新列表
	 */
	public void refreshOrder() {
		currentPage = 1;
		isRefresh = true;
		requestDataSource();
	}

	/**
	 * 请求网络
	 */
	public void requestDataSource() {
		// Without a logged-in user no request is sent; the login screen opens only if the intent
		// resolves to a component.
		if (null == BaseApplication.getInstance().getUserInfo()) {
			cancelProgress();
			showToast(getString(ResourceUtil.getStringId(this, "fisrt_logon")));
			Intent in = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.UserLogin");
			if (in != null && in.getComponent() != null) {
				startActivity(in);
			}
		} else {

			String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getOrderApplysList");

			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", BaseApplication.getInstance().getUserInfo().getUserid());
			params.put("token", BaseApplication.getInstance().getmToken());
			// Pages count from 1, and each page holds AppGrobalVars.G_DEFAULT_PAGECOUNT records.
			params.put("currentpage", String.valueOf(currentPage));
			params.put("pagerecords", String.valueOf(AppGrobalVars.G_DEFAULT_PAGECOUNT));

			showProgress(true);
			// Replies come back to onResponse or onErrorResponse on this activity as an
			// AppyListRespone.
			volleyHttpClient.post(url, AppyListRespone.class, null, params, this, null, this, false);
		}

	}

	/**
	 * 网络返回处理
	 * 
	 * @param object
	 * @param type
	 */
	private void response(Object object, int type) {
		AppyListRespone bean = (AppyListRespone) object;
		List<ApplyInfo> applylist = bean.getApplylist();
		// Kept in a field so that setPageInfo and onErrorResponse can both read the last page
		// info.
		pageinfo = bean.getPageInfo();
		// 加载数据配置
		try {
			// The adapter class is looked up by name; if it cannot be found, the stack trace is
			// printed and the reply is not shown.
			filledData(applylist, Class.forName("com.evvovio.appplatform.sell.ui.adapter.RefundAdapter"), type,
					ResourceUtil.getStringId(this, "upon_other"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 填充数据
	 * 
	 * @param result
	 * @param clazz
	 * @param type
	 * @param resid
	 */
	private void filledData(List<?> result, Class<?> clazz, int type, int resid) {
		// Paging fields are updated before the rows are examined, so totalRecords below already
		// reflects this reply.
		setPageInfo(pageinfo);
		if (result.isEmpty()) {
			btnview.setVisibility(View.VISIBLE);
			// The empty view appears only for a network reply while nothing has been loaded; an
			// empty cache reply, or an empty later page, leaves the current list as it is.
			if (TYPE_NET == type && 0 == totalRecords) {
				setUnexpectedView(ResourceUtil.getDrawableId(RefundOrderActivity.this, "empty_content"),
						getString(resid));
				if (result.isEmpty()) {
					if (TYPE_NET == type && 0 == totalRecords) {
						// 没有数据的时候
						btnview.setText(ResourceUtil.getStringId(this, "refresh"));
						setUnexpectedView(ResourceUtil.getDrawableId(RefundOrderActivity.this, "empty_content"),
								getString(resid));
					}
				} else {
					cancelProgress();
					// 适配器数据
					setCommonAdapter(type, result, clazz);
				}
			}
		} else {
			// Rows exist, so the empty or error layout is hidden before the adapter gets the data.
			cancelProgress();
			unexpectedLayout.setVisibility(View.GONE);
			// 适配器数据
			setCommonAdapter(type, result, clazz);
		}
	}

	/**
	 * 显示列表数据
	 * 
	 * @param type
	 * @param result
	 * @param clazz
	 */
	private void setCommonAdapter(int type, List result, Class clazz) {
		// isRefresh is cleared here, when a non-empty page arrives, so that only the first filled
		// reply after a refresh replaces the rows.
		if (isRefresh) {
			generalListServer.clear();
			generalListCache.clear();
			isRefresh = false;
		}

		List<Object> list = null;
		switch (type) {
		// The adapter is given the list for the source that just answered, so switching between
		// cache and network replies changes which list it shows.
		case TYPE_CACHE:
			generalListCache.addAll(result);
			list = generalListCache;
			break;
		case TYPE_NET:
			generalListServer.addAll(result);
			list = generalListServer;
			break;
		}

		if (null == listAdapter) {
			try {
				// The adapter class must declare a (Context, List) constructor; if building it
				// throws, listAdapter stays null and the next reply tries again.
				Constructor<?> c = clazz.getDeclaredConstructor(Context.class, List.class);
				listAdapter = (BaseListAdapter) c.newInstance(this, list);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (Fragment.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			}

			commonListView.setAdapter(listAdapter);
		} else {
			// The adapter is handed the same list object again, now with the appended page.
			listAdapter.refreshData(list);
		}
	}

	private void setPageInfo(PageInfo pageinfo) {
		if (null != pageinfo) {
			// The server's own page number replaces the local one, so the page that was requested
			// and the page reported back stay in step.
			currentPage = pageinfo.getCurrentPage();
			pageTotal = pageinfo.getTotalPages();
			totalRecords = pageinfo.getTotalRecords();
		}

		// Footer paging is turned on only when there is more than one page; pageTotal starts at 1,
		// so the footer stays off until a reply says otherwise.
		if (1 == pageTotal) {
			mPullToRefreshView.setBottomRefresh(false);
		} else {
			mPullToRefreshView.setBottomRefresh(true);
		}

	}

	private void completeRefresh() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	/**
	 * 设置显示内容
	 * 
	 * @param reid
	 * @param retext
	 */
	private void setUnexpectedView(int reid, String retext) {
		// The list is hidden first, so only the image-and-text layout filled in by the base
		// activity is visible.
		mPullToRefreshView.setVisibility(View.GONE);
		initUnexpectedLayout(unexpectedLayout, reid, retext);
	}

}
