/*
 * Drives AddOrderActivity under Robolectric against StubServer. It checks the totals the screen
 * shows, then the orders, stock, coupon, cart and points rows the server holds after a submit.
 * Each test seeds goods with open, which puts them in ShopHomeActivity's static goods list before
 * the screen is built. Shipping and coupon choices are fed either by walking the real chooser
 * screens or by calling onActivityResult directly through express and coupon. submit clicks the
 * commit button and waits for the screen to finish, so the refusal test clicks the button itself
 * instead.
 */
package com.evvovio.appplatform.orders;

import static com.evvovio.appplatform.TestSupport.row;
import static com.evvovio.appplatform.TestSupport.texts;
import static com.evvovio.appplatform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.bean.StoreCoupon;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.ChooseExpressActivity;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import stubserver.StubServer;

/**
 * The order confirmation: goods handed on by the cart or buy now, shipping, coupon, points, and
 * the order the server then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrderTest {

	/**
	 * Set in setUp from TestSupport.server(); submit, stock and the assertions read and edit its
	 * tables.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// Every test starts signed in; the refusal test swaps the user and then calls signIn
		// again.
		TestSupport.signIn();
	}

	/** A goods line as the cart's settle or the detail's buy now hands it on. */
	private static GoodDetail line(String goodsId, String name, String specId, double price, int number, int give,
			int freeShipping) {
		// Fills only what the order screen uses here: price, quantity, points given per item and
		// the flag that the freeShipping parameter carries.
		GoodDetail goods = new GoodDetail();
		goods.setGoodsId(goodsId);
		goods.setGoods_name(name);
		goods.setSpacId(specId);
		goods.setShop_price(price);
		goods.setBuyNum(number);
		goods.setGiveIntegral(give);
		goods.setIs_shopping(freeShipping);
		return goods;
	}

	private static GoodDetail phone() {
		// One unit at 1999 with the flag set to 1; with express method 1 (+5) its total is 2004.
		return line("1", "智能手机 X1", "101", 1999, 1, 20, 1);
	}

	private AddOrderActivity open(String activityType, GoodDetail... goods) {
		// The static list must be set before buildActivity, because setup runs in the same call
		// and the screen shows the goods right away. It stays set until the next open replaces it.
		ShopHomeActivity.setGoodsItems(new ArrayList<GoodDetail>(Arrays.asList(goods)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class)
				.putExtra("activity_type", activityType);
		// setup() runs create, start and resume, so the returned screen is already showing.
		return Robolectric.buildActivity(AddOrderActivity.class, intent).setup().get();
	}

	private static View view(Activity activity, String id) {
		// Resolves the id by resource name through ResourceUtil rather than through a generated R
		// constant.
		return activity.findViewById(ResourceUtil.getId(activity, id));
	}

	private static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** A shipping method coming back from the express screen (request 2). */
	private void express(AddOrderActivity order, String sendtypeId) {
		// Takes the method from the server's sendTypes table, so the screen sees the same fee the
		// server charges. It is handed in as the chooser's result without opening the chooser.
		ExpressBean express = StubServer.GSON.fromJson(row("sendTypes", "sendtype_id", sendtypeId), ExpressBean.class);
		order.onActivityResult(AddOrderActivity.CHOOSE_EXPRESS, Activity.RESULT_OK,
				new Intent().putExtra("express", express));
	}

	/** A coupon coming back from the coupon list (request 1001). */
	private void coupon(AddOrderActivity order, String id) {
		// Works like express with a row of the coupons table, so the coupon list's own expiry and
		// minimum checks are not run.
		StoreCoupon coupon = StubServer.GSON.fromJson(row("coupons", "id", id), StoreCoupon.class);
		order.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("readusebean", coupon));
	}

	/** Submits and returns the order the server stored. */
	private JsonObject submit(final AddOrderActivity order) throws Exception {
		view(order, "btn_commit_order").performClick();
		// The screen finishes only after a submit that went through, so submit suits only orders
		// expected to be stored.
		waitFor(() -> order.isFinishing());
		JsonArray orders = server.table("orders");
		// The new order is taken as the last row of the orders table.
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	private int stock(String goodsId, String specId) {
		// Reads the stock of one spec inside the goods row, to show what a submit took off.
		return StubServer.find(row("goods", "id", goodsId).getAsJsonArray("specs"), "spec_id", specId).get("stock")
				.getAsInt();
	}

	private static ListView loaded(Activity activity, String id) throws Exception {
		final ListView list = (ListView) view(activity, id);
		// The list fills from a server reply, so its adapter appears after setup returns and must
		// be waited for.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void cartGoodsWithShippingAndCouponBecomeAnOrder() throws Exception {
		// a minimum that the goods (¥457.00) reach only with the shipping
		row("coupons", "id", "1").addProperty("min_amount", 460.0);
		row("coupons", "id", "1").addProperty("title", "满460减20");
		// Two lines: 199 × 2 + 59 = 457, the goods total shown before shipping.
		AddOrderActivity order = open("common", line("2", "蓝牙耳机", "201", 199, 2, 0, 0),
				line("3", "纯棉T恤", "301", 59, 1, 0, 0));
		assertTrue(texts(order.getWindow().getDecorView()).containsAll(
				Arrays.asList("北京市海淀区中关村大街1号", "蓝牙耳机", "¥199.00", "x2", "纯棉T恤", "¥457.00")));

		view(order, "choose_express").performClick();
		Intent toExpress = shadowOf(order).getNextStartedActivity();
		// The chooser is built from the very intent the order screen started. Its result is passed
		// back with receiveResult, as Android would do on return.
		ChooseExpressActivity expressScreen = Robolectric.buildActivity(ChooseExpressActivity.class, toExpress).setup()
				.get();
		ListView methods = loaded(expressScreen, "express_list");
		// Row 1 of the express list is the 8.00 method picked next.
		assertEquals("圆通快递  ¥8.00", methods.getAdapter().getItem(1));
		methods.performItemClick(null, 1, 1);
		shadowOf(order).receiveResult(toExpress, shadowOf(expressScreen).getResultCode(),
				shadowOf(expressScreen).getResultIntent());
		assertEquals("圆通快递", text(order, "tv_express"));
		assertEquals("+¥8.00", text(order, "tv_send_money"));

		view(order, "choose_coupon").performClick();
		Intent toCoupons = shadowOf(order).getNextStartedActivity();
		CommonListActivity couponScreen = Robolectric.buildActivity(CommonListActivity.class, toCoupons).setup().get();
		ListView coupons = loaded(couponScreen, "fragment_listview");
		coupons.performItemClick(null, 3, 3); // 满500减50, expired
		// The list itself refuses the expired coupon: it stays open and toasts.
		assertFalse(couponScreen.isFinishing());
		assertEquals("该优惠券不能用于本订单", ShadowToast.getTextOfLatestToast());
		coupons.performItemClick(null, 0, 0); // 满460减20
		shadowOf(order).receiveResult(toCoupons, shadowOf(couponScreen).getResultCode(),
				shadowOf(couponScreen).getResultIntent());
		assertEquals("满460减20", text(order, "tv_coupon_name"));
		// 457 + 8 shipping − 20 = 445.
		assertEquals("¥445.00", text(order, "order_total_price"));

		JsonObject stored = submit(order);
		assertEquals(445.0, stored.get("order_amount").getAsDouble(), 0.001);
		assertEquals("1", stored.get("couponid").getAsString());
		// Stock, coupon state 2, the emptied cart of user 1001, the points row and the
		// refresh-cart flag each show an effect of the submit.
		assertEquals(48, stock("2", "201"));
		assertEquals(4, stock("3", "301"));
		assertEquals(2, row("coupons", "id", "1").get("state").getAsInt());
		assertEquals(0, server.data.getAsJsonObject("carts").getAsJsonArray("1001").size());
		assertEquals(505, row("users", "userid", "1001").get("integral_amount").getAsInt());
		assertTrue(BaseApplication.getInstance().isRefreshCart());
	}

	@Test
	public void freeShippingTakesTenOffTheFee() throws Exception {
		AddOrderActivity order = open("common", phone());
		// Method 1 adds 5 to the phone, while method 2 shows 0. The stored shipping_fee is 0 as
		// well.
		express(order, "1");
		assertEquals("+¥5.00", text(order, "tv_send_money"));
		express(order, "2");
		assertEquals("+¥0.00", text(order, "tv_send_money"));
		assertEquals("¥1999.00", text(order, "order_total_price"));

		JsonObject stored = submit(order);
		assertEquals(0.0, stored.get("shipping_fee").getAsDouble(), 0.001);
		assertEquals(1999.0, stored.get("order_amount").getAsDouble(), 0.001);
	}

	@Test
	public void discountCouponPaysItsTenthsOfTheGoods() throws Exception {
		AddOrderActivity order = open("common", phone());
		express(order, "1");
		coupon(order, "3");
		assertEquals("8.0折", text(order, "tv_coupon_money"));
		// 8.0折 applies to the goods only: 1999 × 0.8 = 1599.20, plus 5 shipping = 1604.20.
		assertEquals("¥1604.20", text(order, "order_total_price"));

		JsonObject stored = submit(order);
		assertEquals(1604.2, stored.get("order_amount").getAsDouble(), 0.001);
		// Submitting with coupon 3 sets its state to 2, as for coupon 1.
		assertEquals(2, row("coupons", "id", "3").get("state").getAsInt());
	}

	@Test
	public void commaDecimalLocaleStillSubmits() throws Exception {
		Locale locale = Locale.getDefault();
		// Locale.setDefault changes the whole JVM, so the finally block restores it for the tests
		// that follow.
		Locale.setDefault(Locale.GERMANY);
		try {
			AddOrderActivity order = open("common", phone());
			// The shown total uses the German comma, yet the submitted amount still arrives as the
			// number 2004 = 1999 + 5.
			assertEquals("¥1999,00", text(order, "order_total_price"));
			express(order, "1");
			assertEquals(2004.0, submit(order).get("order_amount").getAsDouble(), 0.001);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void cancelledCouponIsNotSent() throws Exception {
		AddOrderActivity order = open("common", phone());
		express(order, "1");
		coupon(order, "2");
		// Coupon 2 takes 10 off: 1999 + 5 − 10 = 1994.
		assertEquals("¥1994.00", text(order, "order_total_price"));
		view(order, "cancel").performClick();
		assertEquals("使用优惠券", text(order, "tv_coupon_name"));
		// Cancel brings back the default label and the full 1999 + 5 = 2004.
		assertEquals("¥2004.00", text(order, "order_total_price"));

		JsonObject stored = submit(order);
		// The order goes out with couponid null, and coupon 2 stays in state 0.
		assertTrue(stored.get("couponid").isJsonNull());
		assertEquals(2004.0, stored.get("order_amount").getAsDouble(), 0.001);
		assertEquals(0, row("coupons", "id", "2").get("state").getAsInt());
	}

	@Test
	public void pointsGoodsTakeTheUsersPoints() throws Exception {
		GoodDetail cup = line("4", "保温杯", "401", 0, 2, 0, 1);
		// Points goods are priced by score with a 0 money price: 200 × 2 cups = 400 points.
		cup.setScore(200);
		AddOrderActivity order = open("integralMall", cup);
		assertEquals("400积分", text(order, "tv_good_score"));
		assertEquals("立即付款", text(order, "btn_commit_order"));
		// The integralMall type shows the points price and a pay label, and hides the coupon row.
		assertEquals(View.GONE, view(order, "coupon").getVisibility());
		express(order, "2");

		JsonObject stored = submit(order);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// The app's cached user and the server's users row both show 100 points left; order_status
		// 1 and stock 18 come from the stored order.
		assertEquals(100, BaseApplication.getInstance().getUserInfo().getIntegral_amount());
		assertEquals(100, row("users", "userid", "1001").get("integral_amount").getAsInt());
		assertEquals(400, stored.get("integral").getAsInt());
		assertEquals(1, stored.get("order_status").getAsInt());
		assertEquals(18, stock("4", "401"));
	}

	@Test
	public void submitNeedsAddressThenShippingThenStock() throws Exception {
		// Counted first, so the end can show that no order was stored.
		int orders = server.table("orders").size();
		// The poor user's row becomes the signed-in user, and the first submit is refused with the
		// address toast.
		BaseApplication.getInstance().setUserInfo(
				StubServer.GSON.fromJson(row("users", "username", "poor"), UserInfo.class));
		AddOrderActivity noAddress = open("common", phone());
		view(noAddress, "btn_commit_order").performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

		TestSupport.signIn();
		// Spec 102 at 3 units against a stock of 2, so only the server's stock check can refuse
		// this order.
		AddOrderActivity order = open("common", line("1", "智能手机 X1", "102", 2099, 3, 20, 1));
		view(order, "btn_commit_order").performClick();
		assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());
		express(order, "1");
		view(order, "btn_commit_order").performClick();
		// The stock refusal comes back from the server, so it is waited for rather than read at
		// once.
		waitFor(() -> "智能手机 X1 库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(order.isFinishing());
		// Stock still 2 and the orders table the same size: a refused order takes nothing.
		assertEquals(2, stock("1", "102"));
		assertEquals(orders, server.table("orders").size());
	}
}
