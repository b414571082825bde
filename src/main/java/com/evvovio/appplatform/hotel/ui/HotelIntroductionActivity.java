/*
 * Shows the current hotel's introduction from the application-wide hotel info: an image banner,
 * the address and an HTML description, plus two rows that open other screens. onCreate sets the
 * layout and title, then initializeView looks up the views, places the page indicator, fills the
 * banner through addHeadView, and fills the text or shows a toast when the info is missing.
 * onClick sends the map row to a navigation screen with the hotel's coordinates and the service
 * row to the hotel service screen.
 */
package com.evvovio.appplatform.hotel.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;

import java.util.List;

public class HotelIntroductionActivity extends BaseActivity implements View.OnClickListener{

	private Context context;
	private RelativeLayout hotelMap;
	private RelativeLayout hotelServe;

	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private ImageAdapterTwo imageAdapter;
	private RelativeLayout bannerBottom;
	private TextView hotelName;
	private TextView hotelDes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// 将Activity加入Application的ActivityList
		BaseApplication.getInstance().addActivity(this);
		setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_simple_introduction"));
		super.onCreate(savedInstanceState);
		super.setLeftButton();;
		super.setTitleText(ResourceUtil.getStringId(context, "hotel_introduction"));
		initializeView();
	}
	public void addHeadView(List<String> data) {
		// The adapter is built only on the first call; later calls hand the new list to the
		// existing adapter, so the pager and indicator are wired up only once. data must not be
		// null, as its size is read on both paths.
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapterTwo(this, data, viewPager);
			viewPager.setAdapter(imageAdapter);
			// Keeping as many off-screen pages as there are images means no banner page is torn
			// down while swiping; with 4 images, all 4 stay alive.
			viewPager.setOffscreenPageLimit(data.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
				@Override
				public void onPageScrollStateChanged(int state) {}
			});
		} else {
			imageAdapter.refreshDatas(data);
		}
		Utils.refresh(viewPager, data.size());
	}
	

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void initializeView() {
		bannerBottom = (RelativeLayout) this.findViewById(ResourceUtil.getId(context, "list_banner_bottom"));
		viewPager = (ViewPager) this.findViewById(ResourceUtil.getId(context, "list_banner_viewpager"));
		indicator = (CirclePageIndicator) this.findViewById(ResourceUtil.getId(context, "list_banner_viewpager_indicator"));
		ScrollView  paren =(ScrollView) this.findViewById(ResourceUtil.getId(context, "scrollview"));//将焦点交给顶部的ViewPager
		paren.requestChildFocus(viewPager, null);
		hotelMap = (RelativeLayout) findViewById(ResourceUtil.getId(context, "linearLayout1"));
		hotelServe = (RelativeLayout) findViewById(ResourceUtil.getId(context, "linearLayout2"));
		hotelName = (TextView) findViewById(ResourceUtil.getId(context, "hotel_name"));
		hotelDes = (TextView) findViewById(ResourceUtil.getId(context, "hotel_des"));
		hotelMap.setOnClickListener(this);
		hotelServe.setOnClickListener(this);
		// The banner's bottom strip is hidden here, so only the pager and its indicator show.
		bannerBottom.setVisibility(View.GONE);
		RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		indicator.setLayoutParams(indicatorParams);
		// The rules go onto the params object after setLayoutParams, but it is the same object the
		// indicator holds and reads at its first layout. The indicator becomes a full-width,
		// centred strip at the banner's bottom with a 5-pixel bottom margin.
		indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorParams.setMargins(0, 0, 0, 5);
		indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The banner images are the hotel info's attr list.
		addHeadView(BaseApplication.getInstance().getHotelInfo().getAttr());
		// Text is filled only when both address and description are non-null and at least one is
		// non-empty. An empty address with a non-empty description still sets both views, while
		// two empty strings or any null give the missing-info toast.
		if (BaseApplication.getInstance().getHotelInfo().getAddress()!=null && BaseApplication.getInstance().getHotelInfo().getDesc()!=null ) {
			if (!BaseApplication.getInstance().getHotelInfo().getAddress().isEmpty() ||
					!BaseApplication.getInstance().getHotelInfo().getDesc().isEmpty()
					) {
				// The hotel_name view receives the address.
				hotelName.setText(BaseApplication.getInstance().getHotelInfo().getAddress());
				// The description is parsed as HTML, so its markup shows as styled text.
				hotelDes.setText(Html.fromHtml(BaseApplication.getInstance().getHotelInfo().getDesc()));
			}else {
				showToast(ResourceUtil.getStringId(context, "not_hotel_info"));
			}
		}else {
			showToast(ResourceUtil.getStringId(context, "not_hotel_info"));
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; this class then matches the view's id against the
		// two row ids looked up by name.
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(context, "linearLayout1")) {
			/**
			 * 跳转到Map
			 */
			if (BaseApplication.getInstance().getHotelInfo().getLat()!=null && BaseApplication.getInstance().getHotelInfo().getLng()!=null) {
				// Both coordinates must be non-null to get here, otherwise the missing-position
				// toast shows. If intentEPortal yields no intent or no component, the tap does
				// nothing.
				Intent commonMapIntent = Utils.intentEPortal(context, "com.evvovio.appplatform.common.map.CommonMapNavigationActivity");
				if (commonMapIntent!=null && commonMapIntent.getComponent()!=null) {
					// The coordinates go through Double.valueOf and are passed as doubles under
					// the keys "lat" and "log".
					commonMapIntent.putExtra("lat", Double.valueOf(BaseApplication.getInstance().getHotelInfo().getLat()));//纬度
					commonMapIntent.putExtra("log", Double.valueOf(BaseApplication.getInstance().getHotelInfo().getLng()));//经度
					startActivity(commonMapIntent);
				}
			}else {
				showToast(ResourceUtil.getStringId(context, "not_hotel_position"));
			}
		}else if (v.getId() == ResourceUtil.getId(context, "linearLayout2")) {
			/**
			 * 跳转到HotelService
			 */
			Intent serviceIntent = Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelServiceActivity");
			// As with the map row, the service screen opens only when the intent resolves to a
			// component; otherwise the tap is ignored.
			if (serviceIntent!=null && serviceIntent.getComponent()!=null) {
				startActivity(serviceIntent);
			}
		}
	}
}
