/*
 * Drives HomeActivity under Robolectric against the StubServer seed data, which some tests edit
 * before the home page is built. startHome builds the activity and runs the main looper through
 * TestSupport.waitFor until the page has loaded. Each test then reads shown texts, view properties
 * or the intents the shadow activity recorded. setUp resets the server, so one test's changes to
 * server.data do not reach the next.
 */
package com.evvovio.appplatform.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.sell.ui.GoodsClassifyActivity;
import com.evvovio.zgctjy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * The start: the theme, the home template it names, and the home page's cells and goods.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The shared server from TestSupport, put back to its seed data before each test.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	private HomeActivity startHome() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// A template without a goods list still counts as loaded once the home layout is visible;
		// a list that exists must also have its adapter.
		TestSupport.waitFor(() -> {
			View loaded = home.findViewById(R.id.home_layout);
			ListView goods = home.findViewById(R.id.listview);
			return loaded != null && loaded.getVisibility() == View.VISIBLE
					&& (goods == null || goods.getAdapter() != null);
		});
		return home;
	}

	/** The cart tab is the one on screen (signed out, it asks for sign-in). */
	private static boolean cartShown(HomeActivity home) {
		// isShown needs the view and all its ancestors visible, so this holds only after the tab
		// switch has hidden the home layout.
		return !home.findViewById(R.id.home_layout).isShown() && home.findViewById(R.id.mystore_none_relative).isShown();
	}

	@Test
	public void startShowsTheServersBannersCategoriesAndRecommendedGoods() throws Exception {
		// Set on the server data before the home page is built, so the theme the app receives at
		// start carries it.
		server.data.getAsJsonObject("theme").addProperty("paymentPrivateKEY", "private-key-1");
		HomeActivity home = startHome();
		ThemeStyle theme = BaseApplication.getInstance().getThemeStyle();
		assertEquals("private-key-1", theme.getPaymentPrivateKEY());
		// The key must reach the theme object but stay out of its string form.
		assertFalse("the theme's string form leaves the private key out", theme.toString().contains("private-key-1"));
		List<String> texts = TestSupport.texts(home.findViewById(R.id.home_layout));
		assertTrue(texts.contains("新品上市"));
		assertTrue(texts.containsAll(List.of("商品分类", "积分商城", "服务网点", "我的订单", "购物车", "手机")));
		assertFalse("adverts are not category cells", texts.contains("双十二大促"));
		assertEquals("新品推荐", ((TextView) home.findViewById(R.id.recommend_goods_name)).getText().toString());
		ListView goods = home.findViewById(R.id.listview);
		// The seed data's recommended goods give four rows.
		assertEquals(4, goods.getAdapter().getCount());
		assertTrue(texts.indexOf("运动手环") < texts.indexOf("蓝牙耳机"));
	}

	@Test
	public void cellsOpenTheScreenOfTheirTagAndTheHeadingOpensTheGoodsList() throws Exception {
		HomeActivity home = startHome();
		home.findViewById(R.id.colnum1).performClick();
		Intent classify = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsClassifyActivity.class.getName(), classify.getComponent().getClassName());
		assertEquals("商品分类", classify.getStringExtra("parentname"));

		home.findViewById(R.id.colnum6).performClick();
		Intent category = shadowOf(home).getNextStartedActivity();
		assertEquals(18, category.getIntExtra("common_listview_type", 0));
		assertEquals("11", category.getStringExtra("searchbean"));

		// This cell switches tabs inside the same activity and starts nothing, so the test waits
		// for the cart view instead of reading an intent.
		home.findViewById(R.id.colnum5).performClick();
		TestSupport.waitFor(() -> cartShown(home));

		startHome();
		// The heading is tapped on a newly built home page, not on the one left showing the cart
		// tab.
		HomeActivity again = startHome();
		again.findViewById(R.id.recommend_goods).performClick();
		Intent list = shadowOf(again).getNextStartedActivity();
		assertEquals(CommonListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(12, list.getIntExtra("common_listview_type", 0));
		// The intent the heading started is replayed into CommonListActivity, so the list it opens
		// must load the same four goods.
		final CommonListActivity goods = Robolectric.buildActivity(CommonListActivity.class, list).setup().get();
		final ListView rows = goods.findViewById(R.id.fragment_listview);
		TestSupport.waitFor(() -> rows.getAdapter() != null);
		assertEquals(4, rows.getAdapter().getCount());
		assertTrue(TestSupport.texts(goods.getWindow().getDecorView()).contains("新品推荐"));
	}

	@Test
	public void colourMixedTemplateLaysCategoriesInRowsOfThreeAndTwo() throws Exception {
		// The template name is changed before start, so the page is built from that template.
		server.data.getAsJsonObject("theme").addProperty("homeStyle", "home_modlue_10928");
		HomeActivity home = startHome();
		ViewGroup rows = home.findViewById(R.id.category_layout);
		// Six rows, the first with three cells and the second with two.
		assertEquals(6, rows.getChildCount());
		assertEquals(3, ((ViewGroup) rows.getChildAt(0)).getChildCount());
		assertEquals(2, ((ViewGroup) rows.getChildAt(1)).getChildCount());
		LinearLayout cart = rows.getChildAt(1).findViewById(R.id.two_cloumn_right);
		TextView cartTitle = cart.findViewById(R.id.item_title);
		assertEquals("购物车", cartTitle.getText().toString());
		// Colours are compared as ARGB ints, so 0xFF000000 is opaque black.
		assertEquals(0xFF000000, cartTitle.getCurrentTextColor());
		assertEquals(0xFFFB8C00, ((ColorDrawable) rows.getChildAt(0).findViewById(R.id.three_cloumn_left)
				.getBackground()).getColor());
		// In this template the cart cell also switches to the cart tab rather than starting a
		// screen.
		cart.performClick();
		TestSupport.waitFor(() -> cartShown(home));
	}
}
