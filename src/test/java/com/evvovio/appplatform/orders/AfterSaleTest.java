/*
 * Runs the refund and return forms (RefundDetailActivity), the application list
 * (RefundOrderActivity) and the application details (ApplyDetailActivity) under Robolectric
 * against StubServer. It checks both the screens and the applications and orders tables. Each
 * screen gets an OrderDetail from order(), which builds it through OrderEndpoints.orderDetail from
 * a server orders row. Form tests fill fields by resource name and press apply_btn; those that go
 * through wait for the form to finish before reading the last application row. setUp signs the
 * test user in, and the list tests change the user's id or sign out to reach the refusals.
 */
package com.evvovio.appplatform.orders;

import static com.evvovio.appplatform.TestSupport.row;
import static com.evvovio.appplatform.TestSupport.texts;
import static com.evvovio.appplatform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.sell.bean.OrderDetail;
import com.evvovio.appplatform.sell.ui.ApplyDetailActivity;
import com.evvovio.appplatform.sell.ui.RefundDetailActivity;
import com.evvovio.appplatform.sell.ui.RefundOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.OrderEndpoints;
import stubserver.StubServer;

/**
 * After-sale: the refund and return forms, the list of applications and their details.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		TestSupport.signIn();
	}

	/** An order as the order screens hand it on. */
	private OrderDetail order(String id) {
		// OrderEndpoints.orderDetail builds reply JSON from the current row, which GSON reads as
		// an OrderDetail, so edits made to the row earlier in a test are seen.
		return StubServer.GSON.fromJson(OrderEndpoints.orderDetail(server, row("orders", "order_id", id)),
				OrderDetail.class);
	}

	private ApplyDetailActivity applyDetail(String orderId, String recId, String goodId) {
		// recId and goodId pick one returned goods line; the refund detail passes null for both.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyDetailActivity.class)
				.putExtra("order", order(orderId)).putExtra("recId", recId).putExtra("goodId", goodId);
		return Robolectric.buildActivity(ApplyDetailActivity.class, intent).setup().get();
	}

	private RefundDetailActivity form(String orderId) {
		OrderDetail order = order(orderId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)
				.putExtra("orderDetail", order).putExtra("tradeStatus", order.getOrder_status())
				.putExtra("activity_type", "common");
		return Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
	}

	private static TextView view(Activity activity, String id) {
		// Every looked-up view is cast to TextView, so only text views and their subclasses such
		// as EditText and Button can be named.
		return (TextView) activity.findViewById(ResourceUtil.getId(activity, id));
	}

	private static void fill(Activity activity, String... idsAndTexts) {
		// Takes pairs of id and text; an odd count makes the last id read past the array and
		// throw.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			view(activity, idsAndTexts[i]).setText(idsAndTexts[i + 1]);
		}
	}

	private JsonObject lastApplication() {
		JsonArray applications = server.table("applications");
		// The newest application is the last row of the table.
		return applications.get(applications.size() - 1).getAsJsonObject();
	}

	@Test
	public void refundOfAnUnshippedOrderIsApplied() throws Exception {
		final RefundDetailActivity form = form("2");
		assertEquals("申请退款", view(form, "tv_title").getText().toString());
		// The order number, goods line, count and amount come from the order detail.
		assertTrue(texts(form.getWindow().getDecorView()).containsAll(List.of("202612010002", "纯棉T恤", "x2", "￥126.00")));
		fill(form, "apply_refund_account", "zhangsan_pay", "apply_refund_reason", "拍错了");
		view(form, "apply_btn").performClick();
		waitFor(() -> form.isFinishing());

		assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
		// The form returns result code 100 to whatever started it.
		assertEquals(100, shadowOf(form).getResultCode());
		JsonObject application = lastApplication();
		assertEquals(List.of("2", "refund", "processing", "zhangsan_pay", "拍错了"),
				List.of(application.get("orderId").getAsString(), application.get("type").getAsString(),
						application.get("state").getAsString(), application.get("account").getAsString(),
						application.get("reason").getAsString()));
		// Applying moves the server's order 2 to status 6.
		assertEquals(6, row("orders", "order_id", "2").get("order_status").getAsInt());
	}

	@Test
	public void returnOfTheTickedGoodsIsApplied() throws Exception {
		final RefundDetailActivity form = form("1");
		assertEquals("申请退货", view(form, "tv_title").getText().toString());
		LinearLayout goods = (LinearLayout) form.findViewById(ResourceUtil.getId(form, "apply_goods_detail"));
		// Order 1 has two goods lines. Unticking the second leaves only 1-1 in recIds and sets
		// tuiHuo on the first line only.
		assertEquals(2, goods.getChildCount());
		((CheckBox) goods.getChildAt(1).findViewById(ResourceUtil.getId(form, "checkbox"))).setChecked(false);
		fill(form, "apply_regoods_account", "zhangsan_pay", "apply_regoods_logisticsid", "YT998877",
				"apply_regoods_logisticscompany", "圆通快递", "apply_regoods_reason", "屏幕有划痕");
		view(form, "apply_btn").performClick();
		waitFor(() -> form.isFinishing());

		assertEquals("退货申请已提交", ShadowToast.getTextOfLatestToast());
		JsonObject application = lastApplication();
		assertEquals("returngood", application.get("type").getAsString());
		assertEquals("YT998877", application.get("expressnumber").getAsString());
		assertEquals("[\"1-1\"]", application.get("recIds").toString());
		JsonArray lines = row("orders", "order_id", "1").getAsJsonArray("goods");
		assertEquals(1, lines.get(0).getAsJsonObject().get("tuiHuo").getAsInt());
		assertEquals(0, lines.get(1).getAsJsonObject().get("tuiHuo").getAsInt());
	}

	@Test
	public void eachFormRefusesAnEmptyOrBadField() throws Exception {
		RefundDetailActivity refund = form("2");
		view(refund, "apply_btn").performClick();
		// An empty account is refused first.
		assertEquals("请输入退款账号", ShadowToast.getTextOfLatestToast());
		fill(refund, "apply_refund_account", "zhang@pay", "apply_refund_reason", "拍错了");
		view(refund, "apply_btn").performClick();
		// An account containing @ fails the rule of letters, digits, underscore and hyphen.
		assertEquals("账号只能包含字母、数字、下划线和横线", ShadowToast.getTextOfLatestToast());

		RefundDetailActivity giveBack = form("1");
		LinearLayout goods = (LinearLayout) giveBack.findViewById(ResourceUtil.getId(giveBack, "apply_goods_detail"));
		for (int i = 0; i < goods.getChildCount(); i++) {
			((CheckBox) goods.getChildAt(i).findViewById(ResourceUtil.getId(giveBack, "checkbox"))).setChecked(false);
		}
		view(giveBack, "apply_btn").performClick();
		// With every box unticked, the return form refuses before it looks at the fields.
		assertEquals("请选择要退货的商品", ShadowToast.getTextOfLatestToast());
		((CheckBox) goods.getChildAt(0).findViewById(ResourceUtil.getId(giveBack, "checkbox"))).setChecked(true);
		fill(giveBack, "apply_regoods_account", "zhangsan_pay", "apply_regoods_reason", "屏幕有划痕");
		view(giveBack, "apply_btn").performClick();
		// One ticked line with account and reason still needs the logistics number.
		assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
		// The table still has 2 rows, so none of the refused tries stored an application.
		assertEquals(2, server.table("applications").size());
	}

	@Test
	public void applicationsListShowsTheStatesAndAsksSignInWhenSignedOut() throws Exception {
		RefundOrderActivity list = Robolectric.buildActivity(RefundOrderActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(ResourceUtil.getId(list, "fragment_listview"));
		waitFor(() -> rows.getAdapter() != null);
		// The signed-in user has two applications, each row showing number, time and state.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(List.of("202611200004", "2026-11-21 09:30:00", "已同意"),
				texts(rows.getAdapter().getView(0, null, rows)));
		assertEquals(List.of("202611150005", "2026-11-18 14:00:00", "待处理"),
				texts(rows.getAdapter().getView(1, null, rows)));

		// With no user, the list toasts and starts UserLogin at once.
		BaseApplication.getInstance().setUserInfo(null);
		RefundOrderActivity signedOut = Robolectric.buildActivity(RefundOrderActivity.class).setup().get();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(UserLogin.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedPageKeepsTheListAndTheNextPullAsksForItAgain() throws Exception {
		JsonObject seed = row("applications", "orderId", "4");
		for (int i = 0; i < 7; i++) { // nine applications: two pages of eight
			server.table("applications").add(seed.deepCopy());
		}
		RefundOrderActivity list = Robolectric.buildActivity(RefundOrderActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(ResourceUtil.getId(list, "fragment_listview"));
		waitFor(() -> rows.getAdapter() != null);
		PullToRefreshView pull = (PullToRefreshView) rows.getParent();
		BaseApplication.getInstance().getUserInfo().setUserid("0"); // the server refuses the next page
		// onFooterRefresh is the pull-up that asks for the next page.
		list.onFooterRefresh(pull);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		// After the refusal the list keeps its first eight rows and the pull view stays on screen.
		assertEquals(View.VISIBLE, pull.getVisibility());
		assertEquals(8, rows.getAdapter().getCount());

		BaseApplication.getInstance().getUserInfo().setUserid("1001");
		// The retry still asks for page 2, so the failed request did not move the page counter on;
		// it then brings the ninth row.
		list.onFooterRefresh(pull);
		waitFor(() -> rows.getAdapter().getCount() == 9);
		assertEquals("2", server.log.get(server.log.size() - 1).get("currentpage"));
	}

	@Test
	public void applyDetailsShowARefundAndAReturnWithTheirState() throws Exception {
		final ApplyDetailActivity refund = applyDetail("4", null, null);
		// apply_regoods_waittv holds the state text and fills once the detail arrives, so its
		// length ends the wait.
		waitFor(() -> view(refund, "apply_regoods_waittv").length() > 0);
		assertEquals("退款详情", view(refund, "tv_title").getText().toString());
		assertTrue(texts(refund.getWindow().getDecorView()).containsAll(
				List.of("202611200004", "审核已通过", "蓝牙耳机", "￥207.00", "zhangsan_pay", "不想要了")));

		final ApplyDetailActivity giveBack = applyDetail("5", "5-1", "6");
		waitFor(() -> view(giveBack, "apply_regoods_waittv").length() > 0);
		assertEquals("退货详情", view(giveBack, "tv_title").getText().toString());
		assertTrue(texts(giveBack.getWindow().getDecorView()).containsAll(List.of("等待商家处理", "运动手环", "¥149.00",
				"zhangsan_pay", "SF1234567890", "顺丰速运", "尺寸不合适")));
	}

	@Test
	public void applyDetailsWithAnUnknownOrNoStateShowTheApplicationWithoutAState() throws Exception {
		// One application gets a state the screen does not know, the other no state at all.
		row("applications", "orderId", "4").addProperty("state", "closed");
		row("applications", "orderId", "5").remove("state");
		ApplyDetailActivity refund = applyDetail("4", null, null);
		// The wait is on the reason field, since the state field is expected to stay empty.
		waitFor(() -> view(refund, "apply_refund_reason").length() > 0);
		ApplyDetailActivity giveBack = applyDetail("5", "5-1", "6");
		waitFor(() -> view(giveBack, "apply_regoods_reason").length() > 0);
		// The sum of both lengths is 0, so neither detail shows a state.
		assertEquals(0, view(refund, "apply_regoods_waittv").length() + view(giveBack, "apply_regoods_waittv").length());
	}
}
