/*
 * Drives ProductDetailActivity under Robolectric against the stub server. Each test opens the
 * detail through open(), which builds the launch intent from a goods row, runs the activity to
 * resumed and waits for the loaded page. It then clicks views and checks toasts, started intents
 * and what the server stored. Cart and favourite results are read from server.data under key 1001.
 * What buy now hands on is read from the goods list that ShopHomeActivity exposes through static
 * methods. The spec dialog only exists after specDialog() clicks the chosen-spec row, so tests
 * fetch it before touching quantity or spec views.
 */
package com.evvovio.appplatform.goods;

import static com.evvovio.appplatform.TestSupport.signIn;
import static com.evvovio.appplatform.TestSupport.texts;
import static com.evvovio.appplatform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.ui.ProductDetailActivity;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.zgctjy.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.CommonEndpoints;
import stubserver.StubServer;

/**
 * The goods detail as a goods cell opens it: the page, the spec dialog, the cart, favourites, buy
 * now, the points check of the points mall, and what asks for sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	/**
	 * The stub server of the current test; tests change its data tables directly to set up a case
	 * and read them back to check results.
	 */
	private StubServer server;

	/**
	 * Runs before every test. The buy tests assert on ShopHomeActivity.getGoodsItems() by index
	 * and size, so its goods are removed first, or they could still hold goods an earlier test
	 * handed on.
	 */
	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		ShopHomeActivity.removeGoods();
	}

	/** The detail opened from a list row of that goods, as the goods lists do. */
	static ProductDetailActivity open(String goodsId, String type) throws Exception {
		// The list row is made by passing the server's goods row through CommonEndpoints.goodsItem
		// and Gson into a GoodsItem, the extra a goods list puts under productbean.
		GoodsItem item = StubServer.GSON.fromJson(CommonEndpoints.goodsItem(TestSupport.row("goods", "id", goodsId)),
				GoodsItem.class);
		// type goes into activity_type as given; a null type leaves that extra null, the case
		// goodsWithoutTypeOrPicturesShowAsCommonGoods checks.
		return open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("productbean", item).putExtra("activity_type", type));
	}

	private static ProductDetailActivity open(Intent intent) throws Exception {
		ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		// The show container turning visible is the sign that the detail request has answered;
		// without this wait the tests would read an empty page.
		waitFor(() -> activity.findViewById(R.id.show).getVisibility() == View.VISIBLE);
		return activity;
	}

	/**
	 * Clicking the chosen-spec row opens the spec dialog, and the newest dialog ShadowDialog knows
	 * of is taken to be it, so call this only when no other dialog opened afterwards.
	 */
	private Dialog specDialog(ProductDetailActivity activity) {
		activity.findViewById(R.id.serial_good_linear).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** A finger's tap, which a view set not clickable ignores. */
	private static void tap(View view) {
		// obtain(downTime 0, eventTime 0, action, x 1, y 1, meta 0) gives a down and an up inside
		// the view. Unlike performClick, which calls the listener even on a view set not
		// clickable, these go through the view's touch handling.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// The click that the touch up triggers is posted to the main looper, so the looper is
		// idled before the caller checks for started activities.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The cart lines the stub keeps under user key 1001, the key these tests read after signIn().
	 * The seed holds two lines, so a newly added line lands at index 2.
	 */
	private JsonArray cart() {
		return server.data.getAsJsonObject("carts").getAsJsonArray("1001");
	}

	private static void toast(String text) throws Exception {
		// Server answers arrive asynchronously, so this waits until the newest toast has exactly
		// the given text instead of reading it once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsTheGoodsAndAddsTheChosenQuantityToTheCart() throws Exception {
		signIn();
		ProductDetailActivity activity = open("1", "common");
		// The page texts cover name, price, sales, shipping, points given, the default spec and
		// the evaluation count from goods 1's seed row.
		assertTrue(texts(activity.findViewById(R.id.show)).containsAll(Arrays.asList("智能手机 X1", "¥1999.00",
				"已售120件", "包邮", "购买赠送20积分", "已选：黑色", "商品评价(3)")));
		Dialog dialog = specDialog(activity);
		// One click on add raises the starting quantity of 1 to 2, which the stored line's
		// goodsNum then shows.
		dialog.findViewById(R.id.add).performClick();
		dialog.findViewById(R.id.dialog_go_cart).performClick();
		toast("已成功加入购物车");
		// Index 2 is the line added after the two seeded ones. The joined goodsId/spec_id/goodsNum
		// string expects goods 1, first spec 101 and quantity 2.
		JsonObject line = cart().get(2).getAsJsonObject();
		assertEquals("1/101/2", line.get("goodsId").getAsString() + "/" + line.get("spec_id").getAsString() + "/"
				+ line.get("goodsNum").getAsInt());
	}

	@Test
	public void specDialogKeepsTheQuantityWithinTheChosenSpecsStock() throws Exception {
		signIn();
		ProductDetailActivity activity = open("1", "common");
		Dialog dialog = specDialog(activity);
		GridView specs = dialog.findViewById(R.id.product_spec_gridview);
		// The grid lays out its spec cells asynchronously, so the test waits for both before
		// clicking the second one.
		waitFor(() -> specs.getChildCount() == 2);
		specs.getChildAt(1).performClick();
		assertEquals("已选：白色", ((TextView) activity.findViewById(R.id.tv_serial)).getText().toString());
		assertEquals("¥2099.00", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
		// Three clicks from 1 would reach 4, but the field stops at 2, the stock of the second
		// spec.
		for (int i = 0; i < 3; i++) {
			dialog.findViewById(R.id.add).performClick();
		}
		EditText num = dialog.findViewById(R.id.num);
		assertEquals("2", num.getText().toString());
		// a typed number above the stock is only warned of; the server refuses it
		num.setText("5");
		// The warning is there as soon as setText returns, so it is read without waiting.
		assertEquals("超出最大可购买数量", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.dialog_go_cart).performClick();
		// The server's refusal names the stock of 2, and the cart still holds only its two seeded
		// lines.
		toast("库存不足，最多可购买2件");
		assertEquals(2, cart().size());
	}

	@Test
	public void favouriteIsAddedAndTakenBack() throws Exception {
		signIn();
		ProductDetailActivity activity = open("2", "common");
		activity.findViewById(R.id.collect).performClick();
		toast("收藏成功");
		JsonArray favourites = server.data.getAsJsonObject("favorites").getAsJsonArray("1001");
		// Favourites are stored per user as an array of goods ids, so one add of goods 2 gives
		// ["2"].
		assertEquals("[\"2\"]", favourites.toString());
		activity.findViewById(R.id.collect).performClick();
		toast("已取消收藏");
		assertEquals(0, favourites.size());

		// signed out, the star asks for sign-in; back signed in, it shows the user's favourite
		favourites.add("2");
		// Goods 2 is put back straight into the store and the user is cleared, so the next detail
		// opens signed out while the server still lists the favourite.
		BaseApplication.getInstance().setUserInfo(null);
		ProductDetailActivity signedOut = open("2", "common");
		signedOut.findViewById(R.id.collect).performClick();
		// The star starts sign-in for a result, so the detail can act when that result comes back.
		ShadowActivity.IntentForResult login = shadowOf(signedOut).getNextStartedActivityForResult();
		assertEquals(UserLogin.class.getName(), login.intent.getComponent().getClassName());
		signIn();
		// Signing in before delivering RESULT_OK lets the detail reload with a user, and that
		// reload is what fills the star.
		shadowOf(signedOut).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		ImageView star = signedOut.findViewById(R.id.collect_raw);
		// getCreatedFromResId tells which drawable the star shows; the wait ends once it is the
		// favourite drawable.
		waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.collect_ture);
		// A click now cancels the favourite, which shows the page knew the goods was already
		// saved.
		signedOut.findViewById(R.id.collect).performClick();
		toast("已取消收藏");
	}

	@Test
	public void buyNowHandsTheChosenSpecToTheOrder() throws Exception {
		signIn();
		ProductDetailActivity activity = open("1", "common");
		// Buy now opens the spec dialog with its own buy button, dialog_now_buy, instead of going
		// straight to the order.
		activity.findViewById(R.id.now_buy).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_now_buy).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.evvovio.appplatform.sell.ui.AddOrderActivity", order.getComponent().getClassName());
		assertEquals("common", order.getStringExtra("activity_type"));
		// The order screen gets the goods from ShopHomeActivity's list, not from the intent. The
		// joined fields expect goods 1, spec 101, quantity 1 and price 1999.0.
		GoodDetail goods = ShopHomeActivity.getGoodsItems().get(0);
		assertEquals("1 101 1 1999.0", goods.getGoodsId() + " " + goods.getSpacId() + " " + goods.getBuyNum() + " "
				+ goods.getShop_price());
	}

	@Test
	public void pointsGoodsAreBoughtOnlyWhenThePointsCoverThem() throws Exception {
		signIn();
		ProductDetailActivity activity = open("4", "integralMall");
		// In the points mall the add_to_cart button carries the buy-now text, and the clicks below
		// use it to buy.
		assertTrue(texts(activity.findViewById(R.id.show)).containsAll(Arrays.asList("保温杯", "200积分", "立即购买")));
		EditText num = specDialog(activity).findViewById(R.id.num);
		// 3 x 200 points is more than the user's 500
		num.setText("3");
		activity.findViewById(R.id.add_to_cart).performClick();
		// The points check runs on the device: the toast is there at once and no order screen has
		// started.
		assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// 2 x 200 = 400 points fits within 500, so the same click now starts the order.
		num.setText("2");
		activity.findViewById(R.id.add_to_cart).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals("integralMall", order.getStringExtra("activity_type"));
		GoodDetail goods = ShopHomeActivity.getGoodsItems().get(0);
		// For points goods getScore carries the price of 200, where common goods use the shop
		// price.
		assertEquals("4 401 2 200", goods.getGoodsId() + " " + goods.getSpacId() + " " + goods.getBuyNum() + " "
				+ goods.getScore());

		// opened by the goods id alone, with no list row, the detail's points decide the same way
		ProductDetailActivity byId = open(new Intent(RuntimeEnvironment.getApplication(),
				ProductDetailActivity.class).putExtra("activityId", "4").putExtra("activity_type", "integralMall"));
		((EditText) specDialog(byId).findViewById(R.id.num)).setText("2");
		// Opened with activityId alone there is no GoodsItem extra, so the points come from the
		// loaded detail; 2 x 200 passes again and the order starts.
		byId.findViewById(R.id.add_to_cart).performClick();
		assertEquals("integralMall", shadowOf(byId).getNextStartedActivity().getStringExtra("activity_type"));
	}

	@Test
	public void goodsWithoutTypeOrPicturesShowAsCommonGoods() throws Exception {
		// Removing goodsImgs from the seed row before opening, together with a null activity_type,
		// covers goods with neither; they must still load as common goods.
		TestSupport.row("goods", "id", "1").remove("goodsImgs");
		ProductDetailActivity activity = open("1", null);
		assertTrue(texts(activity.findViewById(R.id.show)).containsAll(Arrays.asList("智能手机 X1", "¥1999.00")));
		Dialog dialog = specDialog(activity);
		GridView specs = dialog.findViewById(R.id.product_spec_gridview);
		waitFor(() -> specs.getChildCount() == 2);
		specs.getChildAt(1).performClick();
		assertEquals("¥2099.00", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
	}

	@Test
	public void outOfStockFirstSpecIsBoughtOnlyAfterAnotherIsPicked() throws Exception {
		signIn();
		// Spec 101, the spec chosen by default, gets stock 0, so buying must stay blocked until
		// spec 102 is picked.
		StubServer.find(TestSupport.row("goods", "id", "1").getAsJsonArray("specs"), "spec_id", "101")
				.addProperty("stock", 0);
		ProductDetailActivity activity = open("1", "common");
		activity.findViewById(R.id.now_buy).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// tap and not performClick, because the blocked button is set not clickable and
		// performClick would fire its listener anyway.
		tap(dialog.findViewById(R.id.dialog_now_buy));
		// No order screen was started, so the out-of-stock spec was refused.
		assertNull(shadowOf(activity).getNextStartedActivity());
		GridView specs = dialog.findViewById(R.id.product_spec_gridview);
		waitFor(() -> specs.getChildCount() == 2);
		// Picking the second spec, 102, is what lets the next tap through.
		specs.getChildAt(1).performClick();
		tap(dialog.findViewById(R.id.dialog_now_buy));
		assertEquals("common", shadowOf(activity).getNextStartedActivity().getStringExtra("activity_type"));
		assertEquals("102", ShopHomeActivity.getGoodsItems().get(0).getSpacId());
	}

	@Test
	public void signedOutBuyingAndConsultingAskForSignInAndSignedInConsultingOpensTheBoard() throws Exception {
		// No signIn here. The guarded actions check the user when clicked, so this same page works
		// later once signIn runs.
		ProductDetailActivity activity = open("1", "common");
		activity.findViewById(R.id.add_to_cart).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals("com.evvovio.appplatform.common.ui.UserLogin",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.now_buy).performClick();
		assertEquals("com.evvovio.appplatform.common.ui.UserLogin",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.consulte).performClick();
		assertEquals("com.evvovio.appplatform.common.ui.UserLogin",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		signIn();
		// Signing in without reopening the page makes consult open the message board, showing the
		// check is made on each click.
		activity.findViewById(R.id.consulte).performClick();
		assertEquals("com.evvovio.appplatform.news.ui.MessageActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
