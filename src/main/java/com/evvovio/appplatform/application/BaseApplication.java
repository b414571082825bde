package com.evvovio.appplatform.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.HotelInfo;
import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.appplatform.common.bean.RoomInfo;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.zgctjy.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the settings (server address and shop token), the HTTP client and image loader,
 * and the state that the screens share: the shop's theme, the signed-in user, the home categories,
 * the hotel being shown, refresh flags and the open activities that {@link #finish()} closes.
 */
public class BaseApplication extends Application {

	/**
	 * Set in onCreate, which Android runs before any activity of the process is created. Until
	 * then getInstance returns null.
	 */
	private static BaseApplication instance;

	private VolleyHttpClient volleyHttpClient;

	private String mHostUrl;

	private String mToken;

	private ThemeStyle themeStyle;

	/** The signed-in user; null when signed out. */
	private UserInfo userInfo;

	private CategoryList categoryList;

	private List<Banner> banner;

	/** The home categories without the advertisements. */
	private List<Category> generalCates = new ArrayList<Category>();

	private HotelInfo hotelInfo;

	private RoomInfo roomInfo;

	private List<HotelList> hotelList;

	private Context mContext;

	private boolean refresh;

	private boolean refreshCart;

	/**
	 * Filled by addActivity and emptied only by finish().
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The server address and the shop token come from string resources, so each build carries
		// its own values.
		mHostUrl = getString(R.string.host_url);
		mToken = getString(R.string.Token);
		// One request queue for the whole app, built on the application context so it outlives any
		// screen.
		volleyHttpClient = new VolleyHttpClient(Volley.newRequestQueue(this));
		// Universal Image Loader must be initialised once before any display call. getImageLoader
		// hands out this same initialised instance.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public VolleyHttpClient getVolleyHttpClient() {
		return volleyHttpClient;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public String getmHostUrl() {
		return mHostUrl;
	}

	public String getmToken() {
		return mToken;
	}

	/**
	 * Width in pixels of the current display. It changes with rotation, so callers should not
	 * cache it.
	 */
	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public ThemeStyle getThemeStyle() {
		return themeStyle;
	}

	public void setThemeStyle(ThemeStyle themeStyle) {
		this.themeStyle = themeStyle;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * The signed-in user's id, empty when signed out.
	 */
	public String getLogId() {
		// Gives "" rather than null so the id can go straight into a request parameter.
		// CommonListActivity sends it as "userId".
		return userInfo == null || userInfo.getUserid() == null ? "" : userInfo.getUserid();
	}

	public void setCategoryList(CategoryList categoryList) {
		this.categoryList = categoryList;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}

	/**
	 * Keeps the home categories that are not advertisements, for {@link #getGeneralCates()}.
	 */
	public void resolveCategory(List<Category> cateList) {
		// A fresh list on each call, so a list handed out earlier by getGeneralCates keeps its old
		// entries. A null input leaves no categories.
		generalCates = new ArrayList<Category>();
		if (cateList != null) {
			for (Category category : cateList) {
				if (!category.isAdvert()) {
					generalCates.add(category);
				}
			}
		}
	}

	public List<Category> getGeneralCates() {
		return generalCates;
	}

	public HotelInfo getHotelInfo() {
		return hotelInfo;
	}

	public void setHotelInfo(HotelInfo hotelInfo) {
		this.hotelInfo = hotelInfo;
	}

	public void setRoomInfo(RoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public List<HotelList> getHotelList() {
		return hotelList;
	}

	public void setHotelList(List<HotelList> hotelList) {
		this.hotelList = hotelList;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isRefreshCart() {
		return refreshCart;
	}

	public void setRefreshCart(boolean refreshCart) {
		this.refreshCart = refreshCart;
	}

	/**
	 * Registers an open activity, so that {@link #finish()} can close it with the others.
	 */
	public void addActivity(Activity activity) {
		// The same activity added twice is listed twice.
		activities.add(activity);
	}

	/**
	 * Closes every registered activity.
	 */
	public void finish() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Cleared only after the loop, so the list is never changed while it is being iterated.
		activities.clear();
	}
}
