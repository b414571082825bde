/*
 * Starts HomeActivity, switches to the cart tab and drives the cart by clicks. It checks the list
 * rows, the total text, the stub server's stored cart and the goods ShopHomeActivity hands to the
 * order screen. home() waits for the home page to load before any tab is tapped, openCart() then
 * waits for the settle button, and rows() waits until the list has laid out the expected number of
 * rows. The seed cart under key 1001 has two lines, earphones at 199.00 x 2 and a T-shirt at 59.00
 * x 1, which the totals below rely on.
 */
package com.evvovio.appplatform.goods;

import static com.evvovio.appplatform.TestSupport.signIn;
import static com.evvovio.appplatform.TestSupport.texts;
import static com.evvovio.appplatform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.zgctjy.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * The cart tab of the start screen: the user's cart, ticks and total, the quantity dialog, delete
 * in edit mode, settle, and the sign-in panel when signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShoppingCartTest {

	/**
	 * The stub server of this test; its carts and goods tables are changed before opening to shape
	 * the cart.
	 */
	private StubServer server;

	/**
	 * Set by openCart and read by the helpers, so they work only after openCart has run.
	 */
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// Settle hands goods on through ShopHomeActivity's list, and the tests count that list, so
		// its goods are removed before each test.
		ShopHomeActivity.removeGoods();
	}

	/** The start screen once its home page has loaded, so a tab is tapped as a user would. */
	static HomeActivity home() throws Exception {
		// setup() runs the activity to resumed. The wait then polls until the home goods list has
		// an adapter with rows, which marks the home page as loaded.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> {
			ListView goods = home.findViewById(R.id.listview);
			return goods != null && goods.getAdapter() != null && goods.getAdapter().getCount() > 0;
		});
		return home;
	}

	private void openCart() throws Exception {
		home = home();
		home.findViewById(R.id.tab_cart).performClick();
		// The settle button exists only once the cart tab's layout is in place, so finding it
		// shows that the tab switch has finished.
		waitFor(() -> home.findViewById(R.id.product_settle) != null);
	}

	private ListView rows(int count) throws Exception {
		// The list is looked up inside shopping_cart_layout because the home page has its own view
		// with the same listview id.
		ListView list = home.findViewById(R.id.shopping_cart_layout).findViewById(R.id.listview);
		// This counts laid-out child views, not adapter items, so it only suits carts that fit on
		// screen.
		waitFor(() -> list.getChildCount() == count);
		return list;
	}

	private String total() {
		return ((TextView) home.findViewById(R.id.product_price)).getText().toString();
	}

	private JsonArray cart() {
		return server.data.getAsJsonObject("carts").getAsJsonArray("1001");
	}

	/**
	 * Presses the positive button of the newest dialog, the confirm step of both the quantity and
	 * the delete dialogs.
	 */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.customdialog_positive).performClick();
	}

	@Test
	public void showsTheCartEditsAQuantityAndSettlesTheTickedRows() throws Exception {
		signIn();
		openCart();
		ListView list = rows(2);
		assertTrue(texts(list).containsAll(Arrays.asList("蓝牙耳机", "规格：白色", "¥199.00", "¥299.00", "2", "纯棉T恤")));
		// With both rows ticked: 199.00 x 2 + 59.00 x 1 = 457.00.
		assertEquals("¥457.00", total());
		list.getChildAt(1).findViewById(R.id.checkbox).performClick();
		// Unticking the T-shirt leaves 199.00 x 2 = 398.00.
		assertEquals("¥398.00", total());
		list.getChildAt(0).findViewById(R.id.product_num).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The plus raises 2 to 3; the new number is sent only when confirmed.
		dialog.findViewById(R.id.groupondetaildialogview_plus).performClick();
		confirm();
		// Once the server accepts, the ticked earphones give 199.00 x 3 = 597.00.
		waitFor(() -> "¥597.00".equals(total()));
		assertEquals(3, cart().get(0).getAsJsonObject().get("goodsNum").getAsInt());
		home.findViewById(R.id.product_settle).performClick();
		Intent order = shadowOf(home).getNextStartedActivity();
		assertEquals("com.evvovio.appplatform.sell.ui.AddOrderActivity", order.getComponent().getClassName());
		// Only the ticked row is settled. Its joined fields expect goods 2, spec 201, quantity 3,
		// price 199.0 and 2 points given.
		assertEquals(1, ShopHomeActivity.getGoodsItems().size());
		GoodDetail goods = ShopHomeActivity.getGoodsItems().get(0);
		assertEquals("2 201 3 199.0 2", goods.getGoodsId() + " " + goods.getSpacId() + " " + goods.getBuyNum() + " "
				+ goods.getShop_price() + " " + goods.getGiveIntegral());
	}

	@Test
	public void aQuantityAboveTheStockIsRefusedAndTheRowKeepsItsNumber() throws Exception {
		signIn();
		openCart();
		ListView list = rows(2);
		list.getChildAt(1).findViewById(R.id.product_num).performClick();
		TextView num = ShadowDialog.getLatestDialog().findViewById(R.id.groupondetaildialogview_num);
		// 6 is one above the T-shirt's stock of 5, the limit the server's reply names.
		num.setText("6");
		confirm();
		waitFor(() -> "库存不足，最多可购买5件".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, both the row text and the stored goodsNum stay at 1.
		assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.product_num)).getText().toString());
		assertEquals(1, cart().get(1).getAsJsonObject().get("goodsNum").getAsInt());
	}

	@Test
	public void deletingARowKeepsTheTicksOfTheRowsBelowIt() throws Exception {
		// A third line for goods 6 is appended before sign-in, so the cart loads three rows:
		// earphones, T-shirt and goods 6.
		cart().add(JsonParser.parseString("{\"recId\":\"3\",\"goodsId\":\"6\",\"spec_id\":\"601\",\"goodsNum\":1}"));
		signIn();
		openCart();
		ListView list = rows(3);
		// untick the T-shirt, then delete the earphones above it
		list.getChildAt(1).findViewById(R.id.checkbox).performClick();
		// The title button puts the list into edit mode, where each row shows its delete button.
		home.findViewById(R.id.btn_title).performClick();
		waitFor(() -> list.getChildAt(0).findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);
		list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
		confirm();
		// Waits for both the server store and the list to drop to two lines.
		waitFor(() -> cart().size() == 2 && list.getChildCount() == 2);
		assertEquals("3", cart().get(0).getAsJsonObject().get("goodsId").getAsString());
		// After the delete the T-shirt moves up to row 0 and must keep its untick while goods 6
		// keeps its tick. The total is then goods 6 alone, 149.00.
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
		assertEquals("¥149.00", total());
		// Edit mode is left first; settle then hands on only the ticked goods 6.
		home.findViewById(R.id.btn_title).performClick();
		home.findViewById(R.id.product_settle).performClick();
		assertEquals(1, ShopHomeActivity.getGoodsItems().size());
		assertEquals("6", ShopHomeActivity.getGoodsItems().get(0).getGoodsId());
	}

	@Test
	public void aLongCartLoadsEveryPageSettlesNoRowOutOfStockAndShowsTheSpecsOfReusedRows() throws Exception {
		// after the seed two: a goods with no spec names, five with, and last an out-of-stock T-shirt
		for (int i = 7; i < 13; i++) {
			// Goods 7 to 12 copy goods 6, each with its own id and a spec id of the goods id
			// followed by 01, so goods 7 gets 701.
			JsonObject goods = server.goods("6").deepCopy();
			goods.addProperty("id", String.valueOf(i));
			JsonObject spec = goods.getAsJsonArray("specs").get(0).getAsJsonObject();
			spec.addProperty("spec_id", i + "01");
			if (i == 7) {
				// Goods 7 sits at row 2, after the two seed lines, and loses its spec name.
				spec.remove("spec_1_name");
			}
			server.table("goods").add(goods);
			cart().add(JsonParser.parseString("{\"goodsId\":\"" + i + "\",\"spec_id\":\"" + i + "01\",\"goodsNum\":1}"));
		}
		cart().add(JsonParser.parseString("{\"goodsId\":\"3\",\"spec_id\":\"302\",\"goodsNum\":1}"));
		signIn();
		openCart();
		ListView list = home.findViewById(R.id.shopping_cart_layout).findViewById(R.id.listview);
		// Two seed lines plus six copies plus the T-shirt make 9 adapter items. The wait counts
		// adapter items because not all of them fit on screen.
		waitFor(() -> list.getChildCount() > 0 && list.getAdapter().getCount() == 9);
		// On the fixed 360 by 800 dp screen the last item is not visible, so settle must also take
		// in rows that have no view.
		assertTrue(list.getLastVisiblePosition() < 8);
		home.findViewById(R.id.product_settle).performClick();
		// Settle hands on 8 of the 9 lines; the out-of-stock line is left out.
		assertEquals(8, ShopHomeActivity.getGoodsItems().size());
		// scrolled down, the view of the spec-less row shows a row with specs
		View specless = list.getChildAt(2);
		waitFor(() -> {
			// Scrolling half the list height on each poll until item 8 is visible makes the list
			// recycle the views it scrolls past at the top.
			list.scrollListBy(list.getHeight() / 2);
			return list.getLastVisiblePosition() == 8;
		});
		// The kept view is still a child while the first visible position is past 2, so it now
		// shows another row.
		assertTrue(list.indexOfChild(specless) >= 0 && list.getFirstVisiblePosition() > 2);
		// The reused view must show the spec line of its new row even though it last showed the
		// spec-less goods 7.
		assertEquals(View.VISIBLE, specless.findViewById(R.id.product_spec).getVisibility());
	}

	@Test
	public void signedOutShowsTheSignInPanelAndLoadsTheCartAfterSignIn() throws Exception {
		openCart();
		View panel = home.findViewById(R.id.mystore_none_relative);
		// Signed out, the cart shows the sign-in panel once it has loaded.
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.mystore_login_btn).performClick();
		// The panel's button starts sign-in for a result, and the cart loads after that result
		// returns.
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals("com.evvovio.appplatform.common.ui.UserLogin", login.intent.getComponent().getClassName());
		signIn();
		// signIn runs before the result is delivered so that the cart reload finds a user.
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		rows(2);
		assertEquals(View.GONE, panel.getVisibility());
		// After sign-in the total is the seed cart's 457.00.
		assertEquals("¥457.00", total());
	}
}
