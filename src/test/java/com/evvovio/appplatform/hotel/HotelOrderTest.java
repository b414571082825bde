/*
 * Exercises HotelOrderActivity and HotelOrderDetailActivity against the stub server's hotelOrders
 * table, finding views by resource name through HotelRoomListTest.id. Each tab under order_type is
 * a child view, and its visibility marks the tab on screen. shownList() picks that child's list,
 * and rows() waits for its adapter count and then builds each row with getView to read all of its
 * texts. The list opens the detail for a result, and the tests play that round trip by hand: they
 * build the detail from the started intent, let it finish, feed its result code back with
 * receiveResult and resume the list.
 */
package com.evvovio.appplatform.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.hotel.ui.HotelOrderActivity;
import com.evvovio.appplatform.hotel.ui.HotelOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * The hotel orders (as the home cell G_TAG_HOTEL_ORDER opens them): the sign-in prompt, the two
 * tabs, a cancel from the list, and the order detail with its cancel that returns result 20.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderTest {

	/**
	 * Current stub server; order status changes are read back from its hotelOrders rows.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	private static int id(String name) {
		// Ids are looked up by resource name, as in the hotel page tests.
		return HotelRoomListTest.id(name);
	}

	/**
	 * currindex, when given, is the view id of the tab to start on, as open(id("other_order"))
	 * shows. With null the extra is left out and the activity starts on its first tab.
	 */
	private ActivityController<HotelOrderActivity> open(Integer currindex) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelOrderActivity.class);
		intent.putExtra("parentname", "酒店订单");
		if (currindex != null) {
			intent.putExtra("currindex", currindex);
		}
		// setup() runs the activity to resumed, so the first order load has been started when this
		// returns.
		return Robolectric.buildActivity(HotelOrderActivity.class, intent).setup();
	}

	/** The order list of the tab on screen. */
	private ListView shownList(HotelOrderActivity activity) {
		ViewGroup tabs = activity.findViewById(id("order_type"));
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Only the visible child is the tab on screen; hidden tabs keep their own lists.
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
				return tabs.getChildAt(i).findViewById(id("hotel_order_listview"));
			}
		}
		// null while no tab is visible, which rows() treats as not ready yet.
		return null;
	}

	/** The texts of the rows of the tab on screen, once it shows count rows. */
	private List<String> rows(HotelOrderActivity activity, int count) throws Exception {
		// Polls until a list with an adapter of exactly count rows is on screen.
		TestSupport.waitFor(() -> shownList(activity) != null && shownList(activity).getAdapter() != null
				&& shownList(activity).getAdapter().getCount() == count);
		ListView list = shownList(activity);
		List<String> texts = new java.util.ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// getView with a null convertView builds a fresh view for each position, so every row
			// is read, even one that is not laid out on screen.
			texts.addAll(TestSupport.texts(list.getAdapter().getView(i, null, list)));
		}
		return texts;
	}

	private String status(String orderId) {
		return TestSupport.row("hotelOrders", "orderId", orderId).get("status").getAsString();
	}

	@Test
	public void signedOutShowsTheSignInPrompt() throws Exception {
		HotelOrderActivity activity = open(null).get();
		// Signed out, the prompt takes the place of the order layout.
		assertEquals(View.VISIBLE, activity.findViewById(id("mystore_none_relative")).getVisibility());
		assertEquals(View.GONE, activity.findViewById(id("order_layout")).getVisibility());

		activity.findViewById(id("mystore_login_btn")).performClick();
		// The sign-in button warns and then opens UserLogin with a plain start, not for a result.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(UserLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tabsListTheUsersOrdersToPayAndTheOthers() throws Exception {
		TestSupport.signIn();
		HotelOrderActivity activity = open(null).get();
		// The to-pay tab holds the two unpaid orders. The first row's seven texts are number,
		// status, hotel, room with count, time, total and the cancel button.
		List<String> toPay = rows(activity, 2);
		assertEquals(List.of("H202612010001", "未付款", "中关村国际酒店", "标准间 x2", "2026-12-01 10:20", "¥658.00", "取消订单"),
				toPay.subList(0, 7));
		assertTrue(toPay.contains("H202611280002"));

		activity.findViewById(id("other_order")).performClick();
		List<String> others = rows(activity, 2);
		// The other tab lists the paid order first and also holds the cancelled one; none of its
		// rows offer a cancel.
		assertEquals(List.of("H202611150003", "已付款"), others.subList(0, 2));
		assertTrue(others.contains("已取消"));
		assertFalse(others.contains("取消订单"));
	}

	@Test
	public void startedOnTheOtherTabListsTheOtherOrders() throws Exception {
		TestSupport.signIn();
		// Starting with currindex set to the other tab's id shows that tab, and its header text
		// turns white to mark it as chosen.
		HotelOrderActivity activity = open(id("other_order")).get();
		List<String> others = rows(activity, 2);
		assertEquals(List.of("H202611150003", "已付款"), others.subList(0, 2));
		assertEquals(RuntimeEnvironment.getApplication().getColor(android.R.color.white),
				((TextView) activity.findViewById(id("other_text"))).getCurrentTextColor());
	}

	@Test
	public void cancelFromTheListMovesTheOrderToTheOtherTab() throws Exception {
		TestSupport.signIn();
		HotelOrderActivity activity = open(null).get();
		rows(activity, 2);
		// the other tab is already loaded when the cancel happens
		activity.findViewById(id("other_order")).performClick();
		rows(activity, 2);
		activity.findViewById(id("need_pay_order")).performClick();
		// Fragment switches are queued, so they are run now, before the shown list is read.
		activity.getSupportFragmentManager().executePendingTransactions();
		ListView list = shownList(activity);
		// Row 0 is the first unpaid order; its cancel is clicked on a view the adapter builds.
		list.getAdapter().getView(0, null, list).findViewById(id("hotel_order_cancel")).performClick();

		// One row is left, the other unpaid order, and the store marks the cancelled order with
		// status 2.
		List<String> toPay = rows(activity, 1);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("H202611280002", toPay.get(0));
		assertEquals("2", status("H202612010001"));

		activity.findViewById(id("other_order")).performClick();
		// The other tab now has three rows, with the cancelled order first.
		List<String> others = rows(activity, 3);
		assertEquals(List.of("H202612010001", "已取消"), others.subList(0, 2));
	}

	@Test
	public void detailShowsTheOrderAndItsCancelReturnsToFreshTabs() throws Exception {
		TestSupport.signIn();
		ActivityController<HotelOrderActivity> orders = open(null);
		rows(orders.get(), 2);
		ListView list = shownList(orders.get());
		// The item click opens the detail for a result, passing that order's id.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(orders.get()).getNextStartedActivityForResult();
		assertEquals(HotelOrderDetailActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("H202612010001", started.intent.getStringExtra("orderId"));
		// The list is paused as a real switch to the detail would pause it, so the later resume
		// takes the same path.
		orders.pause();

		// The detail is built from the very intent the list started, so it reads the same orderId.
		HotelOrderDetailActivity detail = Robolectric.buildActivity(HotelOrderDetailActivity.class, started.intent)
				.setup().get();
		TextView number = detail.findViewById(id("tv_order_number"));
		// Waits for the order number, which is filled in when the detail request answers.
		TestSupport.waitFor(() -> number.getText().length() > 0);
		assertEquals(List.of("返回", "订单详情", "订单号：", "H202612010001", "酒店：", "中关村国际酒店", "下单时间：",
				"2026-12-01 10:20", "入住人："), TestSupport.texts(detail.getWindow().getDecorView()).subList(0, 9));
		// gridView holds two entries, and the product rows list the room and the extra, each with
		// count and unit price.
		assertEquals(2, ((GridView) detail.findViewById(id("gridView"))).getAdapter().getCount());
		assertEquals("test", ((TextView) detail.findViewById(id("tv_order_vip"))).getText().toString());
		assertEquals("658.00", ((TextView) detail.findViewById(id("tv_product_price"))).getText().toString());
		assertEquals("10", ((TextView) detail.findViewById(id("tv_product_score"))).getText().toString());
		assertEquals(List.of("标准间", "x2", "¥299.00", "加早餐", "x2", "¥30.00"),
				TestSupport.texts(detail.findViewById(id("product_list_layout"))));

		// On an unpaid order tv_pay is the cancel, confirmed through the custom dialog.
		detail.findViewById(id("tv_pay")).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要取消该订单吗？",
				((TextView) dialog.findViewById(id("customdialog_message"))).getText().toString());
		dialog.findViewById(id("customdialog_positive")).performClick();
		TestSupport.waitFor(detail::isFinishing);
		// After a cancel succeeds, the detail finishes with result code 20 and the store holds
		// status 2.
		assertEquals(20, shadowOf(detail).getResultCode());
		assertEquals("2", status("H202612010001"));

		// Delivering code 20 and resuming make the list rebuild its tabs: only the shown to-pay
		// tab exists again, holding the one unpaid order left.
		shadowOf(orders.get()).receiveResult(started.intent, 20, new Intent());
		orders.resume();
		assertEquals(List.of("H202611280002"), rows(orders.get(), 1).subList(0, 1));
		assertEquals(1, ((ViewGroup) orders.get().findViewById(id("order_type"))).getChildCount());
	}

	@Test
	public void paidOrderHasNoCancelAndARefusedCancelKeepsTheDetailOpen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelOrderDetailActivity.class);
		intent.putExtra("orderId", "H202611150003");
		HotelOrderDetailActivity paid = Robolectric.buildActivity(HotelOrderDetailActivity.class, intent).setup().get();
		TextView number = paid.findViewById(id("tv_order_number"));
		TestSupport.waitFor(() -> number.getText().length() > 0);
		// A paid order hides the pay bar, so it offers no cancel.
		assertEquals(View.GONE, paid.findViewById(id("ll_pay")).getVisibility());
		assertEquals(List.of("豪华大床房", "x1", "¥459.00", "加床", "x1", "¥50.00"),
				TestSupport.texts(paid.findViewById(id("product_list_layout"))));

		// The same intent is reused; putExtra replaces its orderId.
		intent.putExtra("orderId", "H202611280002");
		HotelOrderDetailActivity unpaid = Robolectric.buildActivity(HotelOrderDetailActivity.class, intent).setup()
				.get();
		TextView unpaidNumber = unpaid.findViewById(id("tv_order_number"));
		TestSupport.waitFor(() -> unpaidNumber.getText().length() > 0);
		// For this order the points line is hidden.
		assertEquals(View.GONE, unpaid.findViewById(id("product_score")).getVisibility());
		// Changing the stored status after the page has loaded makes the server refuse the cancel
		// that the page still offers.
		TestSupport.row("hotelOrders", "orderId", "H202611280002").addProperty("status", 1);
		unpaid.findViewById(id("tv_pay")).performClick();
		ShadowDialog.getLatestDialog().findViewById(id("customdialog_positive")).performClick();
		TestSupport.waitFor(() -> "操作失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal only the failure toast shows, and the detail stays open.
		assertFalse(unpaid.isFinishing());
	}
}
