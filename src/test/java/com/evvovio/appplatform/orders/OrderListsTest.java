/*
 * Opens CommonListActivity the way home cells and the reviews entry do, then checks the rows its
 * adapters build from StubServer replies. fromHomeCell runs HomeActivity.itemSwitchTag with a
 * Category made from a tag and caption, then builds the list from the intent home started. rows
 * waits for the adapter, and rowTexts renders one row. setUp only gets the server, so each test
 * signs in itself; the orders test first runs signed out.
 */
package com.evvovio.appplatform.orders;

import static com.evvovio.appplatform.TestSupport.row;
import static com.evvovio.appplatform.TestSupport.texts;
import static com.evvovio.appplatform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.common.utils.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * The user's own lists in CommonListActivity: orders (15) and coupons (14) from their home cells,
 * and goods reviews (19).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** The list screen a home cell with that tag opens (BaseActivity.itemSwitchTag). */
	private CommonListActivity fromHomeCell(int tag, String name) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The caption goes into the JSON text without escaping, so it must not hold a quote or
		// backslash.
		home.itemSwitchTag(StubServer.GSON.fromJson("{\"cateName\":\"" + name + "\",\"tag\":" + tag + "}", Category.class));
		return Robolectric.buildActivity(CommonListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static ListView rows(CommonListActivity list) throws Exception {
		final ListView view = (ListView) list.findViewById(ResourceUtil.getId(list, "fragment_listview"));
		waitFor(() -> view.getAdapter() != null);
		return view;
	}

	private static List<String> rowTexts(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		// A null convertView makes the adapter build a fresh row each time.
		return texts(adapter.getView(position, null, list));
	}

	@Test
	public void ordersCellListsTheUsersOrdersAndAsksSignInWhenSignedOut() throws Exception {
		fromHomeCell(109, "我的订单");
		// Signed out, the cell toasts and starts UserLogin from the application, so the
		// application's shadow is read rather than home's.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(UserLogin.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		TestSupport.signIn();
		ListView orders = rows(fromHomeCell(109, "我的订单"));
		// Row 0 is the unpaid order with its discount and pay button; row 1 is the unshipped
		// order.
		assertEquals(5, orders.getAdapter().getCount());
		assertEquals(List.of("202612020003", "2026-12-02 15:30:00", "¥159.00", "优惠：¥5.00", "立即付款"),
				rowTexts(orders, 0));
		assertTrue(rowTexts(orders, 1).containsAll(List.of("202612010002", "¥126.00", "待发货")));
	}

	@Test
	public void aReusedOrderRowShowsTheButtonOfItsOwnOrder() throws Exception {
		TestSupport.signIn();
		ListView orders = rows(fromHomeCell(109, "我的订单"));
		ListAdapter adapter = orders.getAdapter();
		// row 2 is a shipped order, whose button is hidden; its view is given the unpaid order of row 0
		View reused = adapter.getView(0, adapter.getView(2, null, orders), orders);
		// The pay button must be made visible again for row 0 rather than kept hidden from row 2.
		assertEquals(View.VISIBLE, reused.findViewById(ResourceUtil.getId(orders.getContext(), "btn_pay")).getVisibility());
		assertTrue(texts(reused).contains("立即付款"));
	}

	@Test
	public void couponsCellShowsEachCouponWithItsState() throws Exception {
		TestSupport.signIn();
		CommonListActivity screen = fromHomeCell(108, "我的优惠券");
		ListView coupons = rows(screen);
		assertEquals(5, coupons.getAdapter().getCount());
		// Row 0 is a cash coupon and row 2 a discount coupon; rows 3 and 4 are marked unavailable.
		assertEquals(List.of("¥20.00", "满100减20", "满100.00元可用", "有效期至2027-06-30"), rowTexts(coupons, 0));
		assertEquals(List.of("8.0折", "全场8折", "享8.0折优惠", "有效期至2027-06-30"), rowTexts(coupons, 2));
		assertTrue(rowTexts(coupons, 3).contains("不可用"));
		assertTrue(rowTexts(coupons, 4).contains("不可用"));
		// without common_isbuy a tap picks nothing
		coupons.performItemClick(null, 0, 0);
		assertFalse(screen.isFinishing());
		// The tapped coupon keeps state 0 and the screen stays open.
		assertEquals(0, row("coupons", "id", "1").get("state").getAsInt());
	}

	@Test
	public void reviewsListTheUsersReviewsWithTheShopsReply() throws Exception {
		TestSupport.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonListActivity.class)
				.putExtra("common_listview_type", 19).putExtra("parentname", "我的点评");
		ListView reviews = rows(Robolectric.buildActivity(CommonListActivity.class, intent).setup().get());
		assertEquals(2, reviews.getAdapter().getCount());
		assertEquals(List.of("智能手机 X1", "手机很流畅，拍照清晰。", "test", "2026-12-03 20:15:00", "感谢您的支持！"),
				rowTexts(reviews, 0));
		View reply = reviews.getAdapter().getView(1, null, reviews)
				.findViewById(ResourceUtil.getId(reviews.getContext(), "reply"));
		// The second review has no shop reply, so its reply view is GONE.
		assertEquals(View.GONE, reply.getVisibility());
	}
}
