/*
 * Opens the list screen with a different "common_listview_type" for each kind, either from the
 * home screen's cell or heading or from a hand-built Intent, against the stub server. Rows are
 * checked through their texts and through views found by resource name. open waits until the list
 * has a row or the unexpected layout is shown, so both a filled list and the sign-in message can
 * be checked. openFromHome and view are shared with MessageActivityTest.
 */
package com.evvovio.appplatform.news;

import static com.evvovio.appplatform.news.MessageActivityTest.openFromHome;
import static com.evvovio.appplatform.news.MessageActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * The list screen's news types: a news column (2), the user's article reviews (7) and an album's
 * photos (4).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	private StubServer server;

	private CommonListActivity screen;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	private ListView open(Intent intent) throws Exception {
		screen = Robolectric.buildActivity(CommonListActivity.class, intent).setup().get();
		ListView list = view(screen, "fragment_listview");
		// Either outcome ends the wait: rows loaded, or the screen showing its message in place of
		// the list.
		TestSupport.waitFor(() -> list.getChildCount() > 0 || view(screen, "unexpected_layout").isShown());
		return list;
	}

	private static View in(View row, String id) {
		return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
	}

	@Test
	public void newsColumnFromHomeCellAndHeadingShowsOneAndThreePictureRows() throws Exception {
		Intent intent = openFromHome("新闻资讯");
		// The news cell asks for type 2 on column 21, and the page request carries that typeId.
		assertEquals(2, intent.getIntExtra("common_listview_type", 0));
		assertEquals(21, intent.getIntExtra("typeId", 0));
		ListView list = open(intent);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("21", server.log.get(server.log.size() - 1).get("typeId"));
		// The first row shows the article's title and its summary.
		assertEquals(Arrays.asList("本店五一活动开始啦", "全场满200减30，活动持续一周。"), TestSupport.texts(list.getChildAt(0)));
		// an "atlas" shows its title over its three pictures
		View atlas = list.getChildAt(1);
		assertEquals(Arrays.asList("新门店开业现场"), TestSupport.texts(atlas));
		assertEquals(View.VISIBLE, in(atlas, "news_pic_three").getVisibility());
		assertTrue(in(atlas, "rl_one").isShown());
		list.performItemClick(atlas, 1, 1);
		// Tapping the atlas row starts no screen.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// the home's recommended heading bound to a news column opens the same list
		server.data.getAsJsonObject("homeRecommend").addProperty("bindType", "WAPArticle");
		server.data.getAsJsonObject("homeRecommend").addProperty("bindid", "22");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.waitFor(() -> view(home, "recommend_goods") != null
				&& TestSupport.texts(view(home, "recommend_goods")).contains("新品推荐"));
		View heading = view(home, "recommend_goods");
		heading.performClick();
		Intent fromHeading = shadowOf(home).getNextStartedActivity();
		assertEquals(CommonListActivity.class.getName(), fromHeading.getComponent().getClassName());
		assertEquals(22, fromHeading.getIntExtra("typeId", 0));
		// Column 22 holds a single article.
		assertEquals(1, open(fromHeading).getAdapter().getCount());
	}

	@Test
	public void refreshedRowOfArticleWithoutPictureShowsNone() throws Exception {
		ListView list = open(openFromHome("新闻资讯"));
		ImageView picture = (ImageView) in(list.getChildAt(1), "news_picture");
		// The row's picture must be loaded first, so the later check shows it was cleared.
		TestSupport.waitFor(() -> picture.getDrawable() != null);
		// the first article is taken down: the atlas's row now shows the article that has no picture
		server.table("articles").remove(0);
		screen.onHeaderRefresh(view(screen, "fragment_list_pull_refresh_view"));
		TestSupport.waitFor(() -> TestSupport.texts(list.getChildAt(1)).contains("售后服务升级公告"));
		// The reused row must drop the picture of the article it showed before.
		assertNull(((ImageView) in(list.getChildAt(1), "news_picture")).getDrawable());
	}

	@Test
	public void articleReviewsOfSignedInUserAndSignInAskedOtherwise() throws Exception {
		// The review list has no home cell, so it is opened with a hand-built Intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonListActivity.class)
				.putExtra("common_listview_type", 7).putExtra("parentname", "我的评论");
		open(intent);
		// Signed out, the screen shows the sign-in message in place of a list.
		assertEquals("请先登录", ((TextView) view(screen, "unexpected_text")).getText().toString());

		TestSupport.signIn();
		// Opening again after signing in lists that user's reviews.
		ListView list = open(intent);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(Arrays.asList("test", "2024-05-03 21:30", "很实用的指南。", "智能手环选购指南"),
				TestSupport.texts(list.getChildAt(0)));
		// the article screen is not in the app: a tap on the title opens nothing
		in(list.getChildAt(0), "reivew_article_title").performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void albumFromHomeCellShowsItsPhotos() throws Exception {
		Intent intent = openFromHome("企业相册");
		// The album cell passes its id as a string extra.
		assertEquals("41", intent.getStringExtra("albumId"));
		ListView list = open(intent);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(Arrays.asList("公司大楼"), TestSupport.texts(list.getChildAt(0)));
		// the theme's list title colour
		assertEquals(0xFF212121, ((TextView) in(list.getChildAt(0), "item_photo_title")).getCurrentTextColor());
		assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("企业相册"));
	}
}
