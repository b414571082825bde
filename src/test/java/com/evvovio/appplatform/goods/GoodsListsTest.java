/*
 * Drives the goods screens against StubServer data on a 360x800dp screen, so a fixed number of
 * rows fits. start points an intent at the screen class and builds it. rows waits until a list has
 * laid out an exact number of child views. next takes the next started intent and checks its
 * target. goodsList joins the three extras a CommonListActivity list reads. Several tests edit
 * server tables before building screens, and setUp resets those tables for each test.
 */
package com.evvovio.appplatform.goods;

import static com.evvovio.appplatform.TestSupport.texts;
import static com.evvovio.appplatform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.sell.ui.GoodsClassifyActivity;
import com.evvovio.appplatform.sell.ui.ScoreProductActivity;
import com.evvovio.zgctjy.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * The goods lists: the points mall, the classify screen and tab, and the list types 18, 24 and
 * 20 of CommonListActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GoodsListsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	/**
	 * Intent.setClass returns the same intent, so the extras already put on it go to the screen.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * This counts laid-out child views, not adapter items, so the count depends on the screen
	 * size; waitFor fails the test after ten seconds.
	 */
	private static <T extends AbsListView> T rows(Activity activity, int id, int count) throws Exception {
		T list = activity.findViewById(id);
		waitFor(() -> list.getChildCount() == count);
		return list;
	}

	private static Intent next(Activity activity, String className) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(className, intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * For example, type 18, searchbean "22" and parentname "家居" give "18 22 家居".
	 */
	private static String goodsList(Intent intent) {
		return intent.getIntExtra("common_listview_type", 0) + " " + intent.getStringExtra("searchbean") + " "
				+ intent.getStringExtra("parentname");
	}

	private static void opensDetail(Activity list, AbsListView view, String goodsId, String type) {
		// Clicks position 0 as the list would; the detail intent carries the GoodsItem as
		// productbean and the screen kind as activity_type.
		view.performItemClick(view.getChildAt(0), 0, 0);
		Intent detail = next(list, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
		assertEquals(goodsId, ((GoodsItem) detail.getSerializableExtra("productbean")).getId());
		assertEquals(type, detail.getStringExtra("activity_type"));
	}

	@Test
	public void pointsMallShowsThePointsGoodsAndOpensOneAsPointsGoods() throws Exception {
		ScoreProductActivity mall = start(ScoreProductActivity.class, new Intent().putExtra("parentname", "积分商城"));
		AbsListView grid = rows(mall, R.id.score_group_gridview, 2);
		assertEquals(Arrays.asList("保温杯", "200 积分", "¥99.00", "雨伞", "100 积分", "¥49.00"), texts(grid));
		opensDetail(mall, grid, "4", "integralMall");

		// Every goods row gets is_integral 0, so after the refresh the grid lays out no rows.
		for (JsonElement goods : server.table("goods")) { // the points goods are withdrawn
			goods.getAsJsonObject().addProperty("is_integral", 0);
		}
		// Called directly, as if the pull-to-refresh view had been pulled, to fetch the list
		// again.
		mall.onHeaderRefresh(mall.findViewById(R.id.score_pull_refresh_view));
		rows(mall, R.id.score_group_gridview, 0);
	}

	@Test
	public void classifyScreenShowsTheChildrenOfTheChosenCategoryAndASecondTapOpensTheGoods() throws Exception {
		GoodsClassifyActivity classify = start(GoodsClassifyActivity.class, new Intent().putExtra("parentname", "商品分类"));
		ListView first = rows(classify, R.id.classify_first_list, 2);
		assertEquals(Arrays.asList("数码", "手机/穿戴", "生活", "服装/家居"), texts(first));
		// Tapping a category row loads that category's children into the second list.
		first.getChildAt(1).performClick();
		ListView second = rows(classify, R.id.classify_second_list, 2);
		assertEquals(Arrays.asList("服装", "家居"), texts(second));
		// the first child starts marked; choosing another moves the mark and opens nothing yet
		second.getChildAt(1).performClick();
		// Null means no screen was started.
		assertNull(shadowOf(classify).getNextStartedActivity());
		assertEquals(View.GONE, second.getChildAt(0).findViewById(R.id.item_layout).getVisibility());
		assertEquals(View.VISIBLE, second.getChildAt(1).findViewById(R.id.item_layout).getVisibility());
		// a frame passes, as between a person's taps, before the marked child is tapped again
		waitFor(() -> !second.isLayoutRequested());
		second.getChildAt(1).performClick();
		assertEquals("18 22 家居", goodsList(next(classify, CommonListActivity.class.getName())));
		// Tapping the category that is already chosen opens its goods, here type 18 for category
		// "2".
		first.getChildAt(1).performClick();
		assertEquals("18 2 生活", goodsList(next(classify, CommonListActivity.class.getName())));
	}

	/** Scrolls a list from its top to its last row and returns the view that showed that row, now reused. */
	private static View scrollAway(ListView list, int row) throws Exception {
		// The list is laid out before the row's view is taken. It is then scrolled half a height
		// at a time until the last item shows. The same view must still be a child while the first
		// visible position is past the row, which means it was reused for another item.
		waitFor(() -> !list.isLayoutRequested());
		View view = list.getChildAt(row);
		waitFor(() -> {
			list.scrollListBy(list.getHeight() / 2);
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		assertTrue(list.indexOfChild(view) >= 0 && list.getFirstVisiblePosition() > row);
		return view;
	}

	@Test
	public void aMarkStaysWithItsCategoryWhenItsRowIsScrolledAwayAndReused() throws Exception {
		// seventeen more categories, and twenty more children of the first
		JsonArray categories = server.table("goodsCategories");
		// Ids 3 to 19 are added as categories, and ids 20 to 39 as children of the first category.
		for (int i = 3; i < 40; i++) {
			JsonObject category = JsonParser.parseString("{\"id\":\"" + i + "\",\"name\":\"分类" + i
					+ "\",\"icon\":\"/img/cate1.png\",\"child\":[]}").getAsJsonObject();
			(i < 20 ? categories : categories.get(0).getAsJsonObject().getAsJsonArray("child")).add(category);
		}
		GoodsClassifyActivity classify = start(GoodsClassifyActivity.class, new Intent().putExtra("parentname", "商品分类"));
		ListView first = classify.findViewById(R.id.classify_first_list);
		waitFor(() -> first.getChildCount() > 0);
		first.getChildAt(0).performClick();
		ListView second = classify.findViewById(R.id.classify_second_list);
		waitFor(() -> second.getChildCount() > 0);
		// Marks the child at position 1 before both lists are scrolled.
		second.getChildAt(1).performClick();
		// the views of the chosen category and child now show others: unmarked, and a tap chooses them
		View category = scrollAway(first, 0);
		View child = scrollAway(second, 1);
		// The reused views now show other items and are unmarked, so the mark follows the item,
		// not the view.
		assertEquals(View.GONE, category.findViewById(R.id.choose).getVisibility());
		assertEquals(View.GONE, child.findViewById(R.id.item_layout).getVisibility());
		child.performClick();
		assertEquals(View.VISIBLE, child.findViewById(R.id.item_layout).getVisibility());
		// Kept to check that choosing another category swaps in a new adapter for the children.
		ListAdapter children = second.getAdapter();
		category.performClick();
		// Tapping a category that is not chosen only chooses it and starts no screen.
		assertNull(shadowOf(classify).getNextStartedActivity());
		assertNotSame(children, second.getAdapter());
		// the tab: the tapped category's view, reused for another row, drops the mark
		HomeActivity home = ShoppingCartTest.home();
		home.findViewById(R.id.tab_classify).performClick();
		waitFor(() -> home.findViewById(R.id.type_list) != null);
		ListView tab = home.findViewById(R.id.type_list);
		waitFor(() -> tab.getChildCount() > 1);
		tab.getChildAt(0).performClick();
		// getView binds position 1 into the tapped row's view, as the list does when it reuses a
		// view; the mark must then be cleared.
		assertEquals(View.GONE, tab.getAdapter().getView(1, tab.getChildAt(0), tab).findViewById(R.id.choose).getVisibility());
	}

	@Test
	public void classifyTabOpensTheGoodsOfTheTappedCategory() throws Exception {
		HomeActivity home = ShoppingCartTest.home();
		home.findViewById(R.id.tab_classify).performClick();
		waitFor(() -> home.findViewById(R.id.type_list) != null);
		// Two rows are laid out, yet three names appear among their texts.
		ListView list = rows(home, R.id.type_list, 2);
		assertTrue(texts(list).containsAll(Arrays.asList("数码", "手机/穿戴", "生活")));
		list.getChildAt(0).performClick();
		// Tapping the first category opens list type 18 for category "1".
		assertEquals("18 1 数码", goodsList(next(home, CommonListActivity.class.getName())));
	}

	@Test
	public void goodsOfACategoryAndTheProductListShowGoodsThatOpenTheirDetail() throws Exception {
		// Type 18 with searchbean "1" lists that category's goods, and parentname becomes the
		// title.
		CommonListActivity category = start(CommonListActivity.class, new Intent()
				.putExtra("common_listview_type", 18).putExtra("searchbean", "1").putExtra("parentname", "数码"));
		ListView goods = rows(category, R.id.fragment_listview, 3);
		// The title and the first text of each of the three laid-out rows.
		assertEquals(Arrays.asList("数码", "运动手环", "蓝牙耳机", "智能手机 X1"),
				Arrays.asList(texts(category.findViewById(R.id.tv_title)).get(0), texts(goods.getChildAt(0)).get(0),
						texts(goods.getChildAt(1)).get(0), texts(goods.getChildAt(2)).get(0)));
		// The first row opens goods "6" as a common detail.
		opensDetail(category, goods, "6", "common");
		// Type 24 is started with no searchbean, and the list still lays out four rows.
		CommonListActivity products = start(CommonListActivity.class, new Intent().putExtra("common_listview_type", 24));
		assertTrue(texts(rows(products, R.id.fragment_listview, 4)).contains("纯棉T恤"));
	}

	@Test
	public void commentsRowOfTheDetailListsTheGoodsCommentsNewestFirst() throws Exception {
		Activity detail = ProductDetailTest.open("1", "common");
		detail.findViewById(R.id.comment).performClick();
		Intent intent = next(detail, CommonListActivity.class.getName());
		CommonListActivity comments = start(CommonListActivity.class, intent);
		ListView list = rows(comments, R.id.fragment_listview, 3);
		// A comment with no content shows the placeholder text between the name and the time.
		assertEquals(Arrays.asList("李四", "暂无评价内容", "2026-12-02     08:05:33"), texts(list.getChildAt(0)));
		// The second comment shows the anonymous name in place of a user's name.
		assertEquals("匿名用户", texts(list.getChildAt(1)).get(0));
	}
}
