/*
 * Starts the store map, store info, store list and hotel map screens as the app does, and checks
 * what they draw and what they start. Map checks work in pixels. pixel projects a latitude and
 * longitude with the map's current status, and dots reads back the circles the MapView drew on a
 * new canvas. A store or the device counts as shown when its projected pixel is among those dots.
 * placeDevice sets Android's last known network position before a map opens, homeWithCellTapped
 * and tapHomeCell reach screens through HomeActivity, and showAllCells edits the server's theme so
 * the hotel cell is on the page.
 */
package com.evvovio.appplatform.stores;

import static com.evvovio.appplatform.TestSupport.row;
import static com.evvovio.appplatform.TestSupport.texts;
import static com.evvovio.appplatform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.hotel.ui.HotelMapActivity;
import com.evvovio.appplatform.sell.bean.CompanyItem;
import com.evvovio.appplatform.sell.ui.CompanyInfoActivity;
import com.evvovio.appplatform.sell.ui.CompanyMapActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The store map, the store info, the store list and the hotel map, run as the app starts them
 * against the stand-in server, with the device position given to Android's location service.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	@Test
	public void storeMapShowsTheStoresAndTheDeviceAndOpensATappedStore() throws Exception {
		// The device is placed before the map opens, and its dot is checked at the same
		// coordinates.
		placeDevice(40.0, 116.32);
		Intent started = tapHomeCell("服务网点");
		assertEquals(CompanyMapActivity.class.getName(), started.getComponent().getClassName());
		Activity map = Robolectric.buildActivity(CompanyMapActivity.class, started).setup().get();
		MapView view = mapView(map);
		JsonObject wudaokou = row("stores", "name", "五道口店");
		// Waiting until the Wudaokou store is drawn covers the stores reply arriving.
		waitFor(() -> dots(view).contains(storePixel(view, wudaokou)));
		assertTrue(dots(view).contains(pixel(view, 40.0, 116.32)));
		for (JsonElement store : server.table("stores")) { // each fitted into view
			Point dot = storePixel(view, store.getAsJsonObject());
			// Each store's pixel lies inside the view's width and height.
			assertTrue(dot.x >= 0 && dot.x < view.getWidth() && dot.y >= 0 && dot.y < view.getHeight());
			assertTrue(dots(view).contains(dot));
		}

		tap(view, storePixel(view, wudaokou));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(Arrays.asList("五道口店", "电话：010-62520002\n地址：北京市海淀区成府路28号"), texts(popup.getContentView()));
		MapStatus status = view.getMap().getMapStatus();
		// The tap recentres the map at 39.9925, 116.3380.
		assertEquals(39.9925, status.target.latitude, 1e-9);
		assertEquals(116.3380, status.target.longitude, 1e-9);
		// Clicking the popup starts CompanyInfoActivity with the store as the company_info extra
		// and closes the popup.
		popup.getContentView().performClick();
		Intent info = shadowOf(map).getNextStartedActivity();
		assertEquals(CompanyInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("五道口店", ((CompanyItem) info.getSerializableExtra("company_info")).getName());
		assertFalse(popup.isShowing());
	}

	@Test
	public void closingTheStoreMapAfterATapReleasesTheMapOnScreen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyMapActivity.class);
		ActivityController<CompanyMapActivity> map = Robolectric.buildActivity(CompanyMapActivity.class, intent).setup();
		MapView view = mapView(map.get());
		JsonObject wudaokou = row("stores", "name", "五道口店");
		waitFor(() -> dots(view).contains(storePixel(view, wudaokou)));
		tap(view, storePixel(view, wudaokou));
		// pause, stop and destroy run in the order Android uses on leaving; afterwards the view
		// draws no dots.
		map.pause().stop().destroy();
		assertTrue(dots(view).isEmpty());
	}

	@Test
	public void storeInfoShowsTheStoreAndDialsItsPhone() throws Exception {
		Activity info = storeInfo("中关村旗舰店");
		// subList(1, 5) skips the first text on the screen and takes the title, name, phone line
		// and address.
		assertEquals(Arrays.asList("公司简介", "中关村旗舰店", "联系电话：010-62510001", "北京市海淀区中关村大街1号"),
				texts(info.getWindow().getDecorView()).subList(1, 5));
		ImageView logo = info.findViewById(id("company_icon"));
		// The logo loads from the server address set in storeInfo, so it is waited for.
		waitFor(() -> logo.getDrawable() != null);
		WebView intro = info.findViewById(id("company_webview"));
		// The intro arrives as HTML with each paragraph indented by 2em.
		assertEquals("<p style=\"text-indent: 2em\">中关村旗舰店是本公司的第一家门店。</p>"
				+ "<p style=\"text-indent: 2em\">营业时间：9:00-21:00</p>",
				shadowOf(intro).getLastLoadDataWithBaseURL().data);

		info.findViewById(id("company_phone")).performClick();
		Intent dial = shadowOf(info).getNextStartedActivity();
		// ACTION_CALL dials at once with the number from the store row.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:010-62510001", dial.getDataString());
		// the navigation screen (CommonMapNavigationActivity) stays absent: nothing opens
		info.findViewById(id("company_navigation")).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void storeInfoWithoutLogoOrPhoneHidesTheLogoAndDoesNotDial() throws Exception {
		Activity info = storeInfo("西二旗服务点");
		// An empty logourl hides the whole logo layout.
		assertEquals(View.GONE, info.findViewById(id("company_iconlayout")).getVisibility());
		// performClick returns false, so the phone view has no click listener and nothing is
		// started.
		assertFalse(info.findViewById(id("company_phone")).performClick());
		assertNull(shadowOf(info).getNextStartedActivity());

		row("stores", "name", "西二旗服务点").remove("tel"); // no number set at all
		Activity noTel = storeInfo("西二旗服务点");
		// With no tel field, the label shows with nothing after it.
		assertTrue(texts(noTel.getWindow().getDecorView()).contains("联系电话："));
		assertFalse(noTel.findViewById(id("company_phone")).performClick());
	}

	@Test
	public void storeListShowsEveryStoreWithPlaceholdersForMissingValues() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonListActivity.class)
				.putExtra("common_listview_type", 22).putExtra("parentname", "门店列表");
		Activity list = Robolectric.buildActivity(CommonListActivity.class, intent).setup().get();
		ListView rows = list.findViewById(id("fragment_listview"));
		// The wait needs both the adapter and all three rows.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("中关村旗舰店", "010-62510001", "北京市海淀区中关村大街1号"),
				texts(rows.getAdapter().getView(0, null, rows)));
		// The third store has no phone or address, so its row shows both placeholders.
		assertEquals(Arrays.asList("西二旗服务点", "暂无电话", "暂无地址"), texts(rows.getAdapter().getView(2, null, rows)));
		// The last request in the server log has the action getCompanyInfo in its a field.
		assertEquals("getCompanyInfo", server.log.get(server.log.size() - 1).get("a"));
	}

	@Test
	public void hotelMapLoadsTheHotelsFromHomeAndShowsATappedHotel() throws Exception {
		// Must run before home starts, so the hotel cell is among the cells.
		showAllCells();
		placeDevice(39.99, 116.29);
		Intent started = tapHomeCell("酒店导航");
		assertEquals(HotelMapActivity.class.getName(), started.getComponent().getClassName());
		// Tapping the cell stored the hotels, ids 1 and 2, in BaseApplication before the map
		// started.
		List<HotelList> hotels = BaseApplication.getInstance().getHotelList();
		assertEquals(Arrays.asList("1", "2"), Arrays.asList(hotels.get(0).getId(), hotels.get(1).getId()));

		ActivityController<HotelMapActivity> screen = Robolectric.buildActivity(HotelMapActivity.class, started).setup();
		Activity map = screen.get();
		MapView view = mapView(map);
		// Waiting for the device dot shows the map has drawn.
		waitFor(() -> dots(view).contains(pixel(view, 39.99, 116.29)));
		for (HotelList hotel : hotels) {
			assertTrue(dots(view).contains(pixel(view, hotel.getLat(), hotel.getLng())));
		}
		tap(view, pixel(view, hotels.get(1).getLat(), hotels.get(1).getLng()));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(Arrays.asList("颐和园度假酒店", "北京市海淀区颐和园路5号"), texts(popup.getContentView()));
		// The tap recentred the map on hotel 2; only latitude is compared.
		assertEquals(hotels.get(1).getLat(), view.getMap().getMapStatus().target.latitude, 1e-9);
		// the chain introduction (HotelChainIntroductionActivity) stays absent: the popup just closes
		popup.getContentView().performClick();
		assertNull(shadowOf(map).getNextStartedActivity());
		assertFalse(popup.isShowing());
		// leaving the screen after the tap releases the map on screen
		screen.pause().stop().destroy();
		assertTrue(dots(view).isEmpty());
	}

	@Test
	public void hotelCellShowsTheErrorAndStaysHomeWhenTheHotelsDoNotLoad() throws Exception {
		showAllCells();
		// Without hotelInfos on the server, the hotel request fails.
		server.data.remove("hotelInfos");
		HomeActivity home = homeWithCellTapped("酒店导航");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求有误"));
		// Home starts nothing and the hotel list stays null.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertNull(BaseApplication.getInstance().getHotelList());
	}

	private static int id(String name) {
		Context app = RuntimeEnvironment.getApplication();
		// Looks the id up by name in the app's package; getIdentifier gives 0 for an unknown name.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** The colour-mixed home template, which shows every home cell, the hotel map's too. */
	private void showAllCells() {
		// Writes straight into the server's theme data, so every later home start in the same test
		// sees it.
		server.data.getAsJsonObject("theme").addProperty("homeStyle", "home_modlue_10928");
	}

	/** The store info screen as the store map's popup opens it, with the store the server sends. */
	private Activity storeInfo(String name) throws Exception {
		// deepCopy keeps the server's row unchanged when logourl is rewritten below.
		JsonObject store = row("stores", "name", name).deepCopy();
		String logo = store.get("logourl").getAsString();
		// An empty logourl stays empty; any other path gets the server base in front.
		store.addProperty("logourl", logo.isEmpty() ? "" : server.base() + logo);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class)
				.putExtra("company_info", StubServer.GSON.fromJson(store, CompanyItem.class));
		return Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().get();
	}

	/** Android's last known position, which the location stand-in hands to the maps. */
	private static void placeDevice(double latitude, double longitude) {
		// A network fix with 30 m accuracy at the given coordinates.
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(30);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The position is set as the last known fix of the network provider.
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	/** Starts the app's home page and taps the cell with that caption. */
	private static HomeActivity homeWithCellTapped(String caption) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View root = home.getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		// Cells appear only after home's replies, so the search repeats until the caption is
		// found; found stays empty until then, so get(0) is the first match.
		waitFor(() -> {
			root.findViewsWithText(found, caption, View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty();
		});
		((View) found.get(0).getParent()).performClick();
		return home;
	}

	/** The screen that a home cell opens. */
	private static Intent tapHomeCell(String caption) throws Exception {
		HomeActivity home = homeWithCellTapped(caption);
		// A one-slot array lets the lambda keep the intent, since captured locals must be
		// effectively final. The wait covers a start that follows a server reply, as the hotel
		// cell's does.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
		return started[0];
	}

	private static MapView mapView(Activity activity) {
		return activity.findViewById(id("bmapsView"));
	}

	private static Point storePixel(MapView view, JsonObject store) {
		return pixel(view, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
	}

	/** Where the map stand-in draws a point, by its projection of the map status. */
	private static Point pixel(MapView view, double latitude, double longitude) {
		MapStatus status = view.getMap().getMapStatus();
		// Pixels per degree at the current zoom, the same on both axes: 256 × 2^zoom / 360, so at
		// zoom 15 it is 256 × 32768 / 360 ≈ 23301.7, and 0.001° from the centre is about 23
		// pixels.
		double perDegree = 256 * Math.pow(2, status.zoom) / 360;
		// x grows east of the view centre and y grows south, hence the minus on latitude; rounding
		// to int matches the rounding in dots.
		return new Point((int) Math.round(view.getWidth() / 2d + (longitude - status.target.longitude) * perDegree),
				(int) Math.round(view.getHeight() / 2d - (latitude - status.target.latitude) * perDegree));
	}

	/** The centres of the dots the map stand-in draws: the markers and the location dot. */
	private static List<Point> dots(MapView view) {
		// A new bitmap canvas per call, so only this draw's circles are counted.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// The cast needs Robolectric's legacy graphics shadows; the circle history gives the
		// centre of each drawn circle.
		ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
		List<Point> dots = new ArrayList<Point>();
		for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
			ShadowCanvas.CirclePaintHistoryEvent circle = drawn.getDrawnCircle(i);
			dots.add(new Point(Math.round(circle.centerX), Math.round(circle.centerY)));
		}
		return dots;
	}

	private static void tap(View view, Point point) {
		// A down and an up at the same point and time 0, which the map handles as a tap that opens
		// the popup.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x, point.y, 0));
	}
}
