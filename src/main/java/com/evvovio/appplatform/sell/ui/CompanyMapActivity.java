/*
 * Shows the stores returned by the server as markers on a Baidu map, together with the user's own
 * location. onCreate builds the title bar and sends the store-list request, and initMapview then
 * starts location tracking. Each response, cached or fresh, goes through respone into
 * initLocation. initLocation places one marker per store with parseable coordinates, fits the view
 * around them and installs the marker click handler. Tapping a marker opens popupInfo, and tapping
 * the popup opens CompanyInfoActivity for that store.
 */
package com.evvovio.appplatform.sell.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.CompanyItem;
import com.evvovio.appplatform.sell.bean.CompanyListResult;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyMapActivity extends Activity implements Response.Listener<Object>, Response.CacheListener<Object>,
        Response.ErrorListener, BaiduMap.OnMapClickListener {
    private Context context;
    

    public VolleyHttpClient volleyHttpClient; // volley请求客户端
    
    /**
     * Tags passed to respone to tell a fresh server result from a cached one.
     */
    private static final int RESPONSE_TYPE = 1;
    private static final int CACHE_TYPE = 2;
    
    /**
     * 查询的门店列表
     */
    private List<CompanyItem> comItemList;

    private Button mBack;
    private TextView mTitleText;

    private RelativeLayout mTopLayout;
    private ThemeStyle themeStyle;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;

    /**
     * Cleared on the first location fix, so the camera jumps to the user only once and later fixes
     * leave the view where the user put it.
     */
    boolean isFirstLoc = true;
    /**
     * Last received position; the location listener writes these fields even after the map view is
     * gone.
     */
    private double longitude;
    private double latitude;
    private LinearLayout homeLayout;

    /**
     * Measuring with UNSPECIFIED lets the view take its own preferred size, so even a view never
     * attached to a window gets laid out at the origin. The returned bitmap is the view's drawing
     * cache, not an independent copy.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    private void initLocation(List<CompanyItem> companyList) {
        // The map view is set to null in onDestroy, and mBaiduMap only exists after initMapview,
        // so a response arriving outside that window draws nothing.
        if ((mMapView == null) || (mBaiduMap == null)) {
            return;
        }
        // A null or empty list leaves existing markers in place and skips the bounds update, but
        // the marker listener is still installed below.
        if ((companyList != null) && (companyList.size() != 0)) {
            try {
                // Old markers are removed first so that a cached result followed by a fresh one
                // does not leave duplicates.
                mBaiduMap.clear();
                BitmapDescriptor markerIcon = BitmapDescriptorFactory
                        .fromResource(ResourceUtil.getDrawableId(context, "icon_gcoding"));

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (CompanyItem citem : companyList) {

                    double lat, lng;
                    try {
                        lat = Double.parseDouble(citem.getLatitude());
                        lng = Double.parseDouble(citem.getLongitude());
                    } catch (RuntimeException e) {
                        // a store whose coordinate does not parse gets no marker; the others do
                        continue;
                    }

                    LatLng latLng = new LatLng(lat, lng);

                    // 在地图上添加Marker，并显示
                    MarkerOptions markerOptions = new MarkerOptions().icon(markerIcon).position(latLng)
                            .title(citem.getName());
                    // Each marker carries its CompanyItem under "company"; the click handler in
                    // setListener reads it back from there.
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("company", citem);
                    marker.setExtraInfo(bundle);

                    // Only stores that got a marker extend the bounds, so the camera fits exactly
                    // the visible markers.
                    builder.include(latLng);
                }

                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                mBaiduMap.setMapStatus(mapStatusUpdate);

            } catch (Exception e) {
                // On any failure while drawing, the map handle is fetched again from the view so
                // that later calls use a current instance.
                mBaiduMap = mMapView.getMap();
                e.printStackTrace();
            }
        }
        setListener();

    }

    private void initMapview() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        // Registers the listener before start() so that no fix is missed.
        mLocClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // This 100 ms interval applies only until onResume runs, because setLocationOption there
        // replaces the whole option with a ten-minute one.
        option.setScanSpan(100);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    private void initViews() {
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mTopLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "common_title_layout"));
        mTitleText = (TextView) findViewById(ResourceUtil.getId(context, "tv_title"));
        mBack = (Button) findViewById(ResourceUtil.getId(context, "btn_title_left"));
        homeLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "home_layout"));

        mMapView = (MapView) findViewById(ResourceUtil.getId(context, "bmapsView"));
        comItemList = new ArrayList<CompanyItem>();
        // The request goes out before initMapview has created the map; initLocation's null check
        // covers a reply that arrives too early.
        requestCompanyList();
        

        mTitleText.setText(ResourceUtil.getStringId(context, "sell_store_list"));
        // Each title colour is applied only when the theme defines it; otherwise the layout's
        // default colour stays.
        if ((themeStyle != null) && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
            mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
        }
        if ((themeStyle != null) && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
            mTitleText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
        }
        mBack.setVisibility(View.VISIBLE);
        mTitleText.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void moveToCenter(double lat, double lng) {

        LatLng cenpt = new LatLng(lat, lng);
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);

        // 改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * 请求门店列表信息
     */
    private void requestCompanyList() {
        // use volley http client
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCompanyInfo");

        Map<String, String> mapParams = new HashMap<String, String>();
        // The session token is the only request parameter.
        mapParams.put("token", BaseApplication.getInstance().getmToken());

        // This activity serves as the response, cache and error listener, so replies land in
        // onResponse, onCacheResponse or onErrorResponse.
        volleyHttpClient.getWithoutCache(url, CompanyListResult.class, null, this, this, this, mapParams);
    }
    
    private void respone(int type, Object resObj) {
        // Cached and fresh results are handled the same way.
        CompanyListResult info = (CompanyListResult) resObj;
        comItemList = info.getInfo();
        ShopHomeActivity.setComItemList(info.getInfo());
        initLocation(info.getInfo());
    }

    private void setListener() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The coordinates parse here without a guard, because initLocation only created
                // markers for stores whose latitude and longitude parsed.
                CompanyItem company = (CompanyItem) marker.getExtraInfo().get("company");
                double lat = Double.parseDouble(company.getLatitude());
                double lng = Double.parseDouble(company.getLongitude());
                popupInfo(company);
                moveToCenter(lat, lng);
                // Returning true consumes the tap, so the map's own default marker handling does
                // not run.
                return true;
            }
        });

    }

    /**
     * 显示门店信息弹窗
     */
    public PopupWindow popupInfo(final CompanyItem companyItem) {
        View contentView = LayoutInflater.from(CompanyMapActivity.this).inflate(
                ResourceUtil.getLayoutId(context, "popup_view"), null);
        // Full screen width, height wrapping the name and contact text.
        final PopupWindow popInfo = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView name = (TextView) contentView.findViewById(ResourceUtil.getId(context, "name"));
        TextView content = (TextView) contentView.findViewById(ResourceUtil.getId(context, "content"));
        name.setTextColor(Color.WHITE);
        name.setText(companyItem.getName());
        content.setText(getString(ResourceUtil.getStringId(context, "mobilephone")) + companyItem.getTel()
                + "\n" + getString(ResourceUtil.getStringId(context, "address")) + companyItem.getAddress());

        popInfo.setOutsideTouchable(true);
        // The popup gets a non-null background together with outside-touchable and focusable, so a
        // touch outside it or the back key closes it.
        popInfo.setBackgroundDrawable(new ColorDrawable(0));

        popInfo.setFocusable(true);
        // The popup is lifted above the screen centre by offY pixels. Example: on a 480-pixel-wide
        // screen it is shown at (0, -31); on any other width at (0, -50).
        int offY = 50;
        if (480 == BaseApplication.getInstance().getScreenWidth()) {
            offY = 31;
        }
        popInfo.showAtLocation(homeLayout, Gravity.CENTER, 0, -offY);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入公司详情
                Intent intent = Utils.intentEPortal(CompanyMapActivity.this,
                        "com.evvovio.appplatform.sell.ui.CompanyInfoActivity");
                if (intent != null && intent.getComponent() != null) {
                    Bundle bundle = new Bundle();
                    // Passed under "company_info", the key CompanyInfoActivity reads in initViews.
                    bundle.putSerializable("company_info", companyItem);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                // The popup is dismissed even when the detail screen could not be resolved and
                // nothing was started.
                popInfo.dismiss();
            }
        });
        return popInfo;
    }

    /**
     * 设置locationclientoption相关参数
     */
    private void setLocationOption() {
        // Builds a fresh option each time, so every onResume restarts tracking with these
        // settings.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(600000); // 设置发起定位请求的间隔时间为10分钟
        mLocClient.setLocOption(option);
    }

    @Override
    public void onCacheResponse(Object cache) {
        respone(CACHE_TYPE, cache);
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        BaseApplication.getInstance().addActivity(this); // 添加到Activity堆，以便全部finish

        super.onCreate(savedInstanceState);

        // This call has to come before setContentView, because a window feature can no longer be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The content view must exist before initViews runs, because initViews looks up views in
        // it.
        setContentView(ResourceUtil.getLayoutId(context, "activity_daohang"));

        BaseApplication.getInstance().setmContext(this);
        initViews();

        this.initMapview();

    }

    @Override
    protected void onDestroy() {
        // Location display is turned off and the map view destroyed before the activity is torn
        // down; the client is stopped afterwards.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        mLocClient.stop();

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The toast text comes from Utils.error, built from the error's status and message.
        Toast.makeText(context, Utils.error(error.mStatus, context, error.message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMapClick(LatLng point) {
        if (mBaiduMap != null) {
            // Only the map's own info window is hidden; the PopupWindow from popupInfo is
            // dismissed separately.
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves taps on map points of interest unconsumed.
        return false;
    }

    @Override
    protected void onPause() {
        // The map view is paused and the location client stopped while the screen is not visible;
        // onResume reverses both.
        mMapView.onPause();
        super.onPause();
        mLocClient.stop();

    }

    @Override
    public void onResponse(Object response) {
        respone(RESPONSE_TYPE, response);

    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        this.setLocationOption();
        mLocClient.start();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null fix is ignored before any fields are touched.
            if (null == location) {
                return;
            }
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // map view 销毁后不在处理新接收的位置
            if ((null == location) || (null == mMapView)) {
                return;
            }
            // Accuracy comes from the fix's radius, while the direction is always the fixed value
            // 100.
            final MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(latitude).longitude(longitude).build();
            if ((null == locData) || (null == mBaiduMap) || (null == mMapView)) {
                return;
            }
            try {
                mBaiduMap.setMyLocationData(locData);
            } catch (Exception e) {
                // If setting the location data fails, the map handle is fetched again from the
                // view and this fix is not shown.
                mBaiduMap = mMapView.getMap();
                e.printStackTrace();
            }
            if (isFirstLoc) {
                isFirstLoc = false;
                // Centres on the first usable fix; this happens once per activity instance because
                // isFirstLoc is never set back to true.
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }

        }

    }
}
