/*
 * Tests HotelSimpleRoomListActivity and HotelIntroductionActivity against the stub server's
 * hotelInfos and hotelRooms tables. Views are found by resource name through id(), which
 * HotelOrderTest also uses. Paging and refreshing are driven by pull(), which fakes a finger drag
 * on the pull view. lastRequest() reads back from the server's request log what the page asked
 * for. Room counts come from the list adapter, so a list with no adapter counts as empty.
 */
package com.evvovio.appplatform.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.hotel.ui.HotelIntroductionActivity;
import com.evvovio.appplatform.hotel.ui.HotelSimpleRoomListActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import stubserver.StubServer;

/**
 * The hotel's home page (as the home cell G_TAG_HOTEL_ALONE opens it), its paging and empty or
 * error views, and the introduction it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelRoomListTest {

	/**
	 * The stub server of this test, reassigned mid-test to a newly set up one to change what later
	 * requests find.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	static int id(String name) {
		// Resolves a view id from its resource name through ResourceUtil, so the tests do not
		// depend on R constants.
		return ResourceUtil.getId(RuntimeEnvironment.getApplication(), name);
	}

	/** Opens the hotel's home page with the extras BaseActivity.itemSwitchTag puts for tag 80. */
	private HotelSimpleRoomListActivity open(int hotelId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelSimpleRoomListActivity.class);
		// The hotel id is an int extra; 99 is an id the server does not know.
		intent.putExtra("id", hotelId);
		intent.putExtra("parentname", "中关村国际酒店");
		return Robolectric.buildActivity(HotelSimpleRoomListActivity.class, intent).setup().get();
	}

	private ListView rooms(HotelSimpleRoomListActivity activity) {
		return activity.findViewById(id("common_listview"));
	}

	private int roomCount(HotelSimpleRoomListActivity activity) {
		ListView list = rooms(activity);
		// Gives 0 until the first answer has set an adapter.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** A finger's pull on the pull view by dy pixels, after scrolling the page to its end. */
	private void pull(HotelSimpleRoomListActivity activity, float dy) {
		// Runs 100 ms of queued main-looper work first, so pending layout and scroll posts settle
		// before the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ScrollView scroll = activity.findViewById(id("scrollview"));
		// A negative dy is a footer pull, so the page is scrolled to its end; a positive dy is a
		// header pull from the top.
		scroll.scrollTo(0, dy < 0 ? 100000 : 0);
		View pullView = activity.findViewById(id("common_list_pull_refresh_view"));
		float y = 400;
		// Down at y 400, two moves to 400 + dy, then up there; with dy -300 the finger ends at y
		// 100.
		pullView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
		pullView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, y + dy, 0));
		pullView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 0, y + dy, 0));
		pullView.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 0, y + dy, 0));
	}

	private Map<String, String> lastRequest(String action) {
		Map<String, String> found = null;
		// Holds the log's lock while iterating, so the loop cannot interleave with code that locks
		// the same list to write to it.
		synchronized (server.log) {
			for (Map<String, String> entry : server.log) {
				// Later matches overwrite earlier ones, so the last request with that action is
				// returned, or null when none matched.
				if (action.equals(entry.get("a"))) {
					found = entry;
				}
			}
		}
		return found;
	}

	@Test
	public void homePageShowsHotelBannerAndTodaysRooms() throws Exception {
		HotelSimpleRoomListActivity activity = open(1);
		// The first page holds 8 rooms.
		TestSupport.waitFor(() -> roomCount(activity) == 8);

		assertEquals("中关村国际酒店", ((TextView) activity.findViewById(id("tv_title"))).getText().toString());
		assertEquals(2, ((ViewPager) activity.findViewById(id("list_banner_viewpager"))).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(id("main_layout")).getVisibility());
		assertTrue(TestSupport.texts(rooms(activity)).contains("标准间"));
		// The first room query asks for today as both its start and end date, and for page 1.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Map<String, String> request = lastRequest("room");
		assertEquals("1", request.get("id"));
		assertEquals(today, request.get("btime"));
		assertEquals(today, request.get("etime"));
		assertEquals("1", request.get("currentpage"));
	}

	@Test
	public void introductionShowsBannerAddressAndDescription() throws Exception {
		HotelSimpleRoomListActivity home = open(1);
		TestSupport.waitFor(() -> roomCount(home) > 0);
		// linearLayout1 opens the introduction, whose intent is then used to build it.
		home.findViewById(id("linearLayout1")).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(HotelIntroductionActivity.class.getName(), started.getComponent().getClassName());

		HotelIntroductionActivity intro = Robolectric.buildActivity(HotelIntroductionActivity.class, started)
				.setup().get();
		assertEquals("酒店介绍", ((TextView) intro.findViewById(id("tv_title"))).getText().toString());
		assertEquals(2, ((ViewPager) intro.findViewById(id("list_banner_viewpager"))).getAdapter().getCount());
		assertEquals("北京市海淀区中关村大街27号", ((TextView) intro.findViewById(id("hotel_name"))).getText().toString());
		assertEquals("酒店位于中关村核心区，步行可达地铁站。",
				((TextView) intro.findViewById(id("hotel_des"))).getText().toString().trim());
	}

	@Test
	public void footerPullLoadsTheNextPageUntilTheLast() throws Exception {
		HotelSimpleRoomListActivity activity = open(1);
		TestSupport.waitFor(() -> roomCount(activity) == 8);

		// A footer pull asks for page 2, which adds 2 rooms for 10 in all.
		pull(activity, -300);
		TestSupport.waitFor(() -> roomCount(activity) == 10);
		assertEquals("2", lastRequest("room").get("currentpage"));
		assertTrue(TestSupport.texts(rooms(activity)).contains("总统套房"));

		// Counting log entries first shows whether the next pull sends a request.
		int requests = server.log.size();
		pull(activity, -300);
		// The last page is known without asking the server: the toast is there at once and the log
		// size is unchanged.
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, server.log.size());
	}

	@Test
	public void noRoomsOrFailedRequestsShowTheEmptyOrErrorViewUnlessRowsAreShown() throws Exception {
		// every room full today: the empty view in place of the list
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Adding today to every room's soldOut list leaves nothing free today.
		for (JsonElement room : server.table("hotelRooms")) {
			room.getAsJsonObject().getAsJsonArray("soldOut").add(today);
		}
		HotelSimpleRoomListActivity full = open(1);
		FrameLayout empty = full.findViewById(id("home_unexpected_layout_two"));
		TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无房间信息", ((TextView) empty.findViewById(id("unexpected_text"))).getText().toString());
		assertEquals(View.GONE, rooms(full).getVisibility());
		// rooms free again: a header pull shows them in place of the empty view
		server = TestSupport.server();
		// A header pull (positive dy) reloads page 1 and swaps the empty view back for the list.
		pull(full, 300);
		TestSupport.waitFor(() -> roomCount(full) == 8);
		assertEquals(View.VISIBLE, rooms(full).getVisibility());
		assertEquals(View.GONE, empty.getVisibility());

		// a hotel the server does not know: the error page in place of the whole page
		HotelSimpleRoomListActivity unknown = open(99);
		FrameLayout error = unknown.findViewById(id("home_unexpected_layout"));
		TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("暂无酒店信息", ((TextView) error.findViewById(id("unexpected_text"))).getText().toString());
		assertEquals(View.GONE, unknown.findViewById(id("common_list_pull_refresh_view")).getVisibility());

		// with rows on screen, a failed refresh only tells so
		server = TestSupport.server();
		HotelSimpleRoomListActivity shown = open(1);
		TestSupport.waitFor(() -> roomCount(shown) == 8);
		// Dropping the first hotelInfos row makes the next refresh fail while 8 rows are on
		// screen.
		server.table("hotelInfos").remove(0);
		pull(shown, 300);
		// The failure then only shows a toast; the page stays up with its rows, and the error
		// layout stays hidden.
		TestSupport.waitFor(() -> "暂无房间信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, shown.findViewById(id("common_list_pull_refresh_view")).getVisibility());
		assertEquals(View.GONE, shown.findViewById(id("home_unexpected_layout")).getVisibility());
		assertTrue(roomCount(shown) > 0);
	}
}
