/*
 * Gives every screen a shared title bar, toasts, one reused progress dialog and an error-or-empty
 * frame, and turns a home category's tag into the screen to open. onCreate colours the title views
 * from the theme held by BaseApplication, so the theme must already be stored there for the
 * colours to apply. Views a layout lacks stay null, and the title helpers then do nothing.
 * itemSwitchTag builds one intent per tag, either straight to a screen or through commonList to
 * CommonListActivity with a list type. The navigation tag instead loads the hotels first and opens
 * the map from the reply.
 */
package com.evvovio.appplatform.common.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.hotel.bean.HotelListResult;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the app's screens. Subclasses set their layout before {@code super.onCreate}, so the
 * title bar (common_title_layout, tv_title, btn_title_left) is found here and coloured from the
 * shop's theme. It also gives the toasts, the progress dialog and the error or empty frame.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout mTopLayout;

	private TextView mTitleText;

	private Button mBack;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViewById gives null when the layout has no view with that id, which the null checks
		// in the title helpers allow for.
		mTopLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "common_title_layout"));
		mTitleText = (TextView) findViewById(ResourceUtil.getId(this, "tv_title"));
		mBack = (Button) findViewById(ResourceUtil.getId(this, "btn_title_left"));
		ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();
		// Each colour is applied only when the theme and that value are present, so a screen
		// opened before the theme loads keeps the layout's own colours.
		if (themeStyle != null && mTopLayout != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
		}
		if (themeStyle != null && mTitleText != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
			mTitleText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
		}
	}

	/**
	 * The title bar's back button closes the screen.
	 */
	@Override
	public void onClick(View v) {
		// Only the back button is handled here; a subclass with its own click targets must pass
		// other views on to this method, as CommonListActivity does, or the back button stops
		// working.
		if (mBack != null && v == mBack) {
			finish();
		}
	}

	/**
	 * Shows the title bar's back button.
	 */
	public void setLeftButton() {
		if (mBack != null) {
			mBack.setVisibility(View.VISIBLE);
			mBack.setOnClickListener(this);
		}
	}

	public void setTitleText(int resId) {
		setTitleText(getString(resId));
	}

	public void setTitleText(String title) {
		if (mTitleText != null) {
			mTitleText.setVisibility(View.VISIBLE);
			mTitleText.setText(title);
		}
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgress() {
		showProgress(true);
	}

	public void showProgress(boolean cancelable) {
		showProgress(cancelable, getString(ResourceUtil.getStringId(this, "loading")));
	}

	public void showProgress(int msgResId) {
		showProgress(true, getString(msgResId));
	}

	/**
	 * One dialog is created on first use and then reused, so later calls only change its message
	 * and cancel flag. Nothing is shown once the activity is finishing, so no window is attached
	 * to a screen that is going away.
	 */
	private void showProgress(boolean cancelable, String message) {
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setCancelable(cancelable);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void cancelProgress() {
		// Does nothing when no dialog was made or it is already hidden, so every reply path, every
		// error path and onDestroy can call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows the error or empty frame with its image and text.
	 */
	public void initUnexpectedLayout(FrameLayout frame, int imageResId, String text) {
		frame.setVisibility(View.VISIBLE);
		// The frame must contain views with the ids unexpected_img and unexpected_text.
		ImageView image = (ImageView) frame.findViewById(ResourceUtil.getId(this, "unexpected_img"));
		TextView textView = (TextView) frame.findViewById(ResourceUtil.getId(this, "unexpected_text"));
		image.setImageResource(imageResId);
		textView.setText(text);
	}

	/**
	 * Opens the screen for a home category's tag (AppGrobalVars.G_TAG_*), with the extras that
	 * screen reads. A tag without a screen in the app does nothing.
	 */
	public void itemSwitchTag(Category category) {
		String name = category.getCateName();
		Intent intent;
		// Each case either builds an intent and breaks to the shared start below, or returns on
		// its own.
		switch (category.getTag()) {
		case AppGrobalVars.G_TAG_HOTEL_ALONE:
			intent = Utils.intentEPortal(this, "com.evvovio.appplatform.hotel.ui.HotelSimpleRoomListActivity");
			intent.putExtra("id", category.getId());
			break;
		case AppGrobalVars.G_TAG_HOTEL_ORDER:
			intent = Utils.intentEPortal(this, "com.evvovio.appplatform.hotel.ui.HotelOrderActivity");
			break;
		case AppGrobalVars.G_TAG_HOTEL_NAVIGATION:
			openHotelMap();
			return;
		case AppGrobalVars.G_TAG_GUESTBOOK:
			intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.MessageActivity");
			// Ids go out in the form each target screen reads: navId, albumId and searchbean as
			// text, while id and typeId stay int.
			intent.putExtra("navId", String.valueOf(category.getId()));
			break;
		case AppGrobalVars.G_TAG_SCOREGOODS:
			intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.ScoreProductActivity");
			break;
		case AppGrobalVars.G_TAG_STOREMAPLIST:
			intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.CompanyMapActivity");
			break;
		case AppGrobalVars.G_TAG_GOODSCLASSIFYLIST:
			intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.GoodsClassifyActivity");
			break;
		case AppGrobalVars.G_TAG_ORDER:
			intent = commonList(AppGrobalVars.G_LISTVIEW_ORDER);
			break;
		case AppGrobalVars.G_TAG_COUPON:
			intent = commonList(AppGrobalVars.G_LISTVIEW_MY_COUPONS);
			// CommonListActivity copies this flag into its static isPersonal when it starts.
			intent.putExtra("common_ispersonal", true);
			break;
		case AppGrobalVars.G_TAG_ARTICLELIST:
			intent = commonList(AppGrobalVars.G_LISTVIEW_ARTICLE);
			intent.putExtra("typeId", category.getId());
			break;
		case AppGrobalVars.G_TAG_ALBUM:
			intent = commonList(AppGrobalVars.G_LISTVIEW_PHOTO_ALBUM);
			intent.putExtra("albumId", String.valueOf(category.getId()));
			break;
		case AppGrobalVars.G_TAG_PRODUCTLIST:
			intent = commonList(AppGrobalVars.G_LISTVIEW_PRODUCTLIST);
			break;
		case AppGrobalVars.G_TAG_GOODSLIST_OF_CLASSIFY:
			intent = commonList(AppGrobalVars.G_LISTVIEW_CLASSIFY);
			intent.putExtra("searchbean", String.valueOf(category.getId()));
			break;
		default:
			return;
		}
		// Only an intent with a component is started. The category name goes along as
		// "parentname", which the list screen uses as its title.
		if (intent.getComponent() != null) {
			intent.putExtra("parentname", name);
			startActivity(intent);
		}
	}

	/**
	 * Loads the hotels into BaseApplication, where the hotel map reads them, then opens the map.
	 */
	private void openHotelMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		// The dialog stays up until the reply or the error arrives, and both paths dismiss it.
		showProgress();
		BaseApplication.getInstance().getVolleyHttpClient().getWithoutCache(
				Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=hotel"), HotelListResult.class, null,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						cancelProgress();
						// The list is stored before the map starts because the map reads it from
						// BaseApplication, not from an extra.
						BaseApplication.getInstance().setHotelList(((HotelListResult) response).getList());
						startActivity(Utils.intentEPortal(BaseActivity.this,
								"com.evvovio.appplatform.hotel.ui.HotelMapActivity"));
					}
				}, null, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						// On failure the map is not opened; the status and message become the
						// toast text through Utils.error.
						showToast(Utils.error(error.mStatus, BaseActivity.this, error.message));
					}
				}, params);
	}

	private Intent commonList(int listType) {
		Intent intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.CommonListActivity");
		intent.putExtra("common_listview_type", listType);
		return intent;
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the window is destroyed, so it is not left attached to this
		// activity.
		cancelProgress();
		super.onDestroy();
	}
}
