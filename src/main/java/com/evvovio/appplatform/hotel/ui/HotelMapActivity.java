/*
 * Shows the application's hotel list as markers on a Baidu map, and the device's own position on
 * the map's location layer. onCreate runs initWidget, initMapview and initLocation in that order.
 * The first finds the views, themes the title bar and reads the hotel list; the second starts the
 * location client, whose MyLocationListener feeds the location layer; the third places the
 * markers, fits the camera to them and installs the marker click listener. Tapping a marker
 * centres it and opens popupInfo, and tapping the popup opens the hotel's chain introduction.
 * onResume slows location updates to one a minute and restarts the client, while onPause and
 * onDestroy stop it.
 */
package com.evvovio.appplatform.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HotelMapActivity extends Activity {
	private TextView mTitleText;
	private Button mBack;
	private RelativeLayout mTopLayout;
	private MapView mMapView;
	private BaiduMap mBaiduMap;//地图控制器类
	private PoiSearch mPoiSearch;//搜索接口
	private double longitude;//地点的经度
	private double latitude;//地点的纬度
	private ThemeStyle themeStyle;
	private LocationClient mLocClient;
	private Context context;
	private LinearLayout homeLayout;
	private List<HotelList> hotelList;
    ArrayList<Double> weblong;//获取经度
    ArrayList<Double> weblat = new ArrayList<Double>();//获取纬度
    /**
     * Cleared by the first fix that reaches the map, so only that fix moves the camera; later
     * fixes update the location dot alone.
     */
    boolean isFirstLoc = true; // 是否首次定位
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//获取Application的实例
		BaseApplication.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);
		//去掉系统的title，使用自定义的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		  context = this;
		  // setContentView must come after requestWindowFeature, which the framework refuses once
		  // content has been added.
		  setContentView(ResourceUtil.getLayoutId(this, "activity_daohang"));
		  BaseApplication.getInstance().setmContext(context);
		  // initWidget must run first, because initMapview reads mMapView and initLocation reads
		  // hotelList, and both are set there.
		  initWidget();
		  initMapview();
		  initLocation();
	}
	
	/**
	 * 在地图上显示酒店标记
	 */
	private void initLocation(){
		// A null or empty hotel list leaves the map without markers, but the marker click listener
		// is still installed as long as the map view exists.
		if (mMapView!=null) {
			if (hotelList==null || hotelList.size()==0) {
			}else {
				//根据查询的结果，在百度地图上显示，通过改变Marker的图标实现
				try {
					//清除图层上的所有覆盖物
					mBaiduMap.clear();
					// One descriptor is shared by every hotel marker.
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(ResourceUtil.getDrawableId(context, "icon_gcoding"));
					
					//用于在百度地图图层上设定指定的经纬度范围
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (HotelList hotel : hotelList)
					{
						// Each hotel becomes one marker titled with its id. The HotelList object
						// itself rides in the marker's extra bundle under "hotel", the key
						// setListener reads back.
						LatLng latLng = new LatLng(hotel.getLat(), hotel.getLng());
						MarkerOptions option = new MarkerOptions()
							.icon(bitmap)
							.position(latLng)
							.title(hotel.getId());
						
						//在地图控制器类 BaiduMap 中的 addOverlay 接口，添加到 Baidu Map 中的图层
						Marker marker = (Marker) mBaiduMap.addOverlay(option);
						Bundle bundle = new Bundle();
						bundle.putSerializable("hotel", hotel);
						marker.setExtraInfo(bundle);
						// Every marker position widens the bounds, so the camera set below frames
						// all hotels; with one hotel, the bounds shrink to that single point.
						builder.include(latLng);
					}
					//利用该构造器构造一个LatLngBounds对象
					LatLngBounds bounds = builder.build();
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
					mBaiduMap.setMapStatus(mapStatusUpdate);
				} catch (Exception e) {
					// On any failure while drawing, the map controller is fetched again from the
					// map view, the error is printed, and the rest of the try block is skipped.
					mBaiduMap = mMapView.getMap();
					e.printStackTrace();
				}
			}
		    setListener();
		}
	}
	
	/**
	 * 将view转为bitmap
	 * @param view
	 * @return Bitmap
	 */
	public static Bitmap getBitmapFromView(View view) {  
		// Measuring with UNSPECIFIED lets the view take its own preferred size. It is then laid
		// out at the origin with that size and drawn into its drawing cache, whose bitmap is
		// returned as is rather than copied.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, 
	                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,  
	                View.MeasureSpec.UNSPECIFIED));  
	        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());  
	        view.buildDrawingCache();  
	        Bitmap bitmap = view.getDrawingCache();  

	        return bitmap;  
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {



		/**
		 * Each non-null fix is stored in longitude and latitude, then shown on the location layer
		 * with its accuracy radius and a fixed direction of 100. Nothing is drawn once mMapView is
		 * null.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
            if (location == null) {
                return;
            }
            
            if (location != null) {
            	longitude = location.getLongitude();
            	latitude = location.getLatitude();
                if (location == null || mMapView == null){
                    return;
                }
                MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(latitude)
                .longitude(longitude).build();
                // The first-fix camera move sits inside this guard, so it waits for a fix that
                // arrives while the map exists.
                if (locData!=null && mBaiduMap!=null && mMapView!=null) {
                	// If pushing the data fails, the controller is re-fetched and the first-fix
                	// move below still runs with it.
                	try {mBaiduMap.setMyLocationData(locData);
					} catch (Exception e) {
						mBaiduMap = mMapView.getMap();
						e.printStackTrace();
					}
	                if (isFirstLoc) {
	                    isFirstLoc = false;
	                    LatLng ll = new LatLng(location.getLatitude(),
	                            location.getLongitude());
	                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
	                    mBaiduMap.animateMapStatus(u);
	                }
				}
            }
		}
		
	}
	
	/**
	 * 初始化地图
	 */
	private void initMapview() {
		mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // Fixes arrive through MyLocationListener, which writes to this activity's fields and map.
        mLocClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is the Baidu map's own latitude/longitude system, so fixes land on the map
        // without conversion.
        option.setCoorType("bd09ll");//坐标类型BD09LL
        // Asks for a new fix every 100 ms until onResume asks for one a minute; each fix updates
        // the location layer.
        option.setScanSpan(100);
        mLocClient.setLocOption(option);//设置定位参数
        mLocClient.start();//调用此方法开始定位
	}
	
	/**
	 * 获取控件
	 */
	private void initWidget() {
		// The theme may be null or have empty colours; each colour is applied only when present.
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		mTopLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "common_title_layout"));
		homeLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "home_layout"));
		mTitleText = (TextView) findViewById(ResourceUtil.getId(context, "tv_title"));
		mBack = (Button) findViewById(ResourceUtil.getId(context, "btn_title_left"));
		mMapView = (MapView) findViewById(ResourceUtil.getId(context, "bmapsView"));
		hotelList = new ArrayList<HotelList>();
		// This replaces the empty list made on the line above, so hotelList can be null when
		// the application holds no hotel list.
		hotelList = BaseApplication.getInstance().getHotelList();
		mTitleText.setText(ResourceUtil.getStringId(context, "hotel_map"));
		// 设置标题栏背景色和字体颜色
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
		}
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
			mTitleText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
		}
		mBack.setVisibility(View.VISIBLE);
		mTitleText.setVisibility(View.VISIBLE);
		// The title bar's left button closes the screen.
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 设置地图的在中心点
	 * @param lat
	 * @param log
	 */
	private void moveToCenter(double lat,double log) {
		// Only the centre changes; the zoom level stays as it is.
		LatLng latLng = new LatLng(lat, log);
		//移动地图到中心点
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
	}
	
	private void setListener() {
		// Every marker from initLocation carries its hotel under "hotel". The listener shows that
		// hotel's popup, centres on it and returns true so the map treats the tap as handled.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				HotelList hotel = (HotelList) marker.getExtraInfo().get("hotel");
				popupInfo(hotel);
				moveToCenter(hotel.getLat(), hotel.getLng());
				return true;
			}
		});
	}
	
	/**
	 * Replaces the 100 ms settings from initMapview with a fix a minute.
	 */
	private void setLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Unlike the first settings, these also ask for address details with each fix.
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 设置坐标类型
		// 60000 ms is one fix per minute.
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
	}

	/**
	 * The location layer is switched off before the map view is destroyed, and the location client
	 * is stopped last, after super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		 // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (mPoiSearch != null) {
        	mPoiSearch.destroy();
		}
        mMapView.onDestroy();
        super.onDestroy();
        if (mLocClient != null) 
		mLocClient.stop();
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
        // Stopping the client here ends fixes while the screen is hidden; onResume restarts it.
        if (mLocClient != null) 
        	mLocClient.stop();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
        // The one-minute settings replace the 100 ms ones before the restart. Since onResume
        // follows onCreate, the fast rate holds only until the first resume.
        setLocationOption();
        mLocClient.start();
	}
	
	/**
	 * 弹出酒店信息窗口
	 * @param hotel  酒店
	 */
	public PopupWindow popupInfo(final HotelList hotel) {
		final PopupWindow popInfo;
		//加载popupwindow布局
		View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(context, "popup_view"), null);
		// The popup spans the full width and is as tall as its content.
		popInfo = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		TextView nameView = (TextView) view.findViewById(ResourceUtil.getId(context, "name"));
		TextView contentView = (TextView) view.findViewById(ResourceUtil.getId(context, "content"));
		
		nameView.setText(hotel.getNameCh());
		contentView.setText(hotel.getAddress());
		
		//触摸外面可使其消失popupwindow
		popInfo.setOutsideTouchable(true);
		// ColorDrawable(0) is fully transparent, so only the popup layout's own drawing shows.
		popInfo.setBackgroundDrawable(new ColorDrawable(0));
		popInfo.setFocusable(true);
		
		// The popup is centred on homeLayout and lifted by y pixels: 50 by default, or 31 when the
		// screen is 480 pixels wide, where it then sits 31 pixels above centre.
		int y = 50;
		if (480 == BaseApplication.getInstance().getScreenWidth()) {
			y = 31;
		}
		
		popInfo.showAtLocation(homeLayout, Gravity.CENTER, 0, -y);
		
		// Tapping anywhere in the popup opens the chain introduction when the intent resolves,
		// passing the hotel's id as "id" and its getNameCh value as "parentname". The popup is
		// dismissed either way.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =  Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelChainIntroductionActivity");
				if (intent!=null && intent.getComponent()!=null) {
					intent.putExtra("id", hotel.getId());
					intent.putExtra("parentname", hotel.getNameCh());
					startActivity(intent);
				}
				popInfo.dismiss();
			}
		});
		return popInfo;
	}
}
