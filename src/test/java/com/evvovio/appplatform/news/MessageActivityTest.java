/*
 * Drives the message board under Robolectric against the stub server from TestSupport, and looks
 * up every view by its resource name. Each test opens the board from the home cell or from a bare
 * Intent, then waits until the list adapter holds at least one message. What the board sent is
 * checked in two places: the server's "onlineMessages" table and the number of "sendOlineMSGV2"
 * requests in its log. Pictures are answered as the camera or album would answer, and voice notes
 * are written where the record button records. Downloads come from the stub server or from raw
 * sockets that send a cut reply or hold it back.
 */
package com.evvovio.appplatform.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.common.view.RecordButton;
import com.evvovio.appplatform.news.bean.MSGItem;
import com.evvovio.appplatform.news.ui.MessageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * The message board as the home cell "在线留言" opens it: its pages, sending text, pictures and
 * voice notes, and the rows' voice notes and screenshots.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/**
	 * Made fresh for each test by setUp; tests add rows to its tables and read back its table and
	 * request log.
	 */
	private StubServer server;

	/**
	 * Set by open; a second open replaces it with a new board.
	 */
	private MessageActivity board;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// The board keeps downloaded voice notes and pictures under external storage, which the
		// tests then look for.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Taps the home cell with that name and returns the Intent it starts. */
	static Intent openFromHome(String cellName) throws Exception {
		// setup() takes the home screen through create, start and resume so its cells begin
		// loading.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View root = home.getWindow().getDecorView();
		// The cells arrive asynchronously, so the click must wait until the label's text is on
		// screen.
		TestSupport.waitFor(() -> TestSupport.texts(root).contains(cellName));
		((View) find(root, cellName).getParent()).performClick();
		// Robolectric records the Intent instead of starting the activity; this is null if the
		// click started nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose whole text equals
	 * the given one, or null if none does.
	 */
	static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T view(Activity activity, String id) {
		// The cast is unchecked, so a caller that names the wrong view type fails with
		// ClassCastException where the result is assigned.
		return (T) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	private void open(Intent intent) throws Exception {
		// The wait below needs at least one item, so a board with no messages at all never passes
		// it.
		board = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		ListView list = view(board, "msg_listview");
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	private ListView list() {
		return view(board, "msg_listview");
	}

	/** The list's row at that position, as laid out on screen. */
	private View row(int position) throws Exception {
		// The wait assumes the list is scrolled to the top; child index is the position minus the
		// first visible one, so with first visible 0, row(2) is child 2.
		TestSupport.waitFor(() -> list().getChildCount() > position);
		return list().getChildAt(position - list().getFirstVisiblePosition());
	}

	private static <T extends View> T in(View row, String id) {
		return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
	}

	private JsonObject lastMessage() {
		// The board's send appends to this table, so the last element is the message sent most
		// recently.
		JsonArray messages = server.table("onlineMessages");
		return messages.get(messages.size() - 1).getAsJsonObject();
	}

	private int sends() {
		int count = 0;
		// Holds the log's lock while iterating, because requests can be logged from another thread
		// during the count.
		synchronized (server.log) {
			for (Map<String, String> entry : server.log) {
				// Only requests whose "a" parameter names the send action are counted; page loads
				// are ignored.
				count += "sendOlineMSGV2".equals(entry.get("a")) ? 1 : 0;
			}
		}
		return count;
	}

	private void send(String text) throws Exception {
		EditText content = view(board, "message_content");
		content.setText(text);
		view(board, "message_send").performClick();
		// the send button waits 100 ms before it reads the text
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void waitForToast(String text) throws Exception {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static byte[] fetch(String url) throws Exception {
		// Reads the whole body, so a test can compare what the server stored with what was sent.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Picks a picture through the dialog's camera (0) or album (1) item, as the device answers. */
	private void pickPicture(int item) throws Exception {
		pickPicture(item, Paths.get("stubs/server/images/photo1.png"));
	}

	private void pickPicture(int item, Path source) throws Exception {
		// The picture button opens a list dialog, and the item index chooses between camera and
		// album.
		view(board, "message_pic").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowActivity.IntentForResult asked = shadowOf(board).getNextStartedActivityForResult();
		File picture;
		Intent answer = null;
		if (item == 0) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
			// The camera is expected to write into the file named by EXTRA_OUTPUT, so the test
			// puts the picture there and the result carries no data Intent.
			picture = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		} else {
			assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
			// For the album, the picture is placed under DCIM and its file Uri is returned as the
			// picked data.
			picture = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
			picture.getParentFile().mkdirs();
			answer = new Intent().setData(Uri.fromFile(picture));
		}
		// The copy must come before receiveResult, because the board reads the file while it
		// handles the result.
		Files.copy(source, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(board).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		// A picked picture shows the preview in place of the picture button.
		assertEquals(View.VISIBLE, view(board, "message_get_pic").getVisibility());
		assertEquals(View.GONE, view(board, "message_pic").getVisibility());
	}

	@Test
	public void boardPagesColumnMessagesWithRepliesAndSignedOutSendAsksSignIn() throws Exception {
		Intent intent = openFromHome("在线留言");
		// The home cell passes its column as navId "31", which the board sends with its page
		// request.
		assertEquals("31", intent.getStringExtra("navId"));
		open(intent);
		// A full first page holds 8 messages.
		assertEquals(8, list().getAdapter().getCount());
		assertTrue(TestSupport.texts(board.getWindow().getDecorView()).contains("在线留言"));
		// newest first, the column's messages and the ones of no column, with the shop's replies
		assertEquals(Arrays.asList("test", "2024-05-11 08:20", "智能手机 X1 有现货吗？", "有现货，当天发出。",
				"2024-05-11 08:50"), TestSupport.texts(row(0)));
		assertEquals("31", server.log.get(server.log.size() - 1).get("navId"));

		PullToRefreshView pull = view(board, "msg_list_pull_refresh_view");
		// The footer refresh loads the next page, 8 + 3 = 11 items. A second footer refresh has
		// nothing more to load, and the header refresh goes back to the first page of 8.
		board.onFooterRefresh(pull);
		TestSupport.waitFor(() -> list().getAdapter().getCount() == 11);
		board.onFooterRefresh(pull);
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		board.onHeaderRefresh(pull);
		TestSupport.waitFor(() -> list().getAdapter().getCount() == 8);

		// Signed out, a send is stopped before any request: it shows a toast and starts the login
		// screen.
		send("周末营业到几点？");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(UserLogin.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, sends());

		// the goods page's consult opens the board with no column: only the messages of none
		open(new Intent());
		// With no navId, the board lists only the single message that has no column.
		assertEquals(1, list().getAdapter().getCount());
	}

	@Test
	public void sendsTextAndRefreshShowsIt() throws Exception {
		// Signing in makes the stored message carry userId "1001".
		TestSupport.signIn();
		open(openFromHome("在线留言"));
		send("周末营业到几点？");
		waitForToast("留言成功");
		// After a success the text box is cleared.
		assertEquals("", ((EditText) view(board, "message_content")).getText().toString());
		JsonObject message = lastMessage();
		assertEquals("1001", message.get("userId").getAsString());
		assertEquals("text", message.get("type").getAsString());
		assertEquals("周末营业到几点？", message.get("msgContent").getAsString());
		// A text-only message is stored with an empty screenshot field.
		assertEquals("", message.get("problemScreenShot").getAsString());

		board.onHeaderRefresh(view(board, "msg_list_pull_refresh_view"));
		TestSupport.waitFor(() -> TestSupport.texts(row(0)).contains("周末营业到几点？"));
	}

	@Test
	public void refusesEmptyAndShortText() throws Exception {
		TestSupport.signIn();
		open(openFromHome("在线留言"));
		// The empty text and "你好", at 2 characters under the 5-character minimum, are both refused
		// locally, so no send request is made.
		send("");
		assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
		send("你好");
		assertEquals("留言内容不能少于5个字", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sends());
	}

	@Test
	public void sendsCameraPictureAlone() throws Exception {
		TestSupport.signIn();
		open(openFromHome("在线留言"));
		pickPicture(0);
		// An empty text is accepted here because a picture is attached.
		send("");
		waitForToast("留言成功");
		// After sending, the picture button returns and the preview hides.
		assertEquals(View.VISIBLE, view(board, "message_pic").getVisibility());
		JsonObject message = lastMessage();
		assertEquals("", message.get("msgContent").getAsString());
		// problemScreenShot holds the URL of the uploaded file on the stub server.
		byte[] stored = fetch(message.get("problemScreenShot").getAsString());
		// the picture goes up as the JPEG the board made of it
		assertEquals((byte) 0xFF, stored[0]);
		assertEquals((byte) 0xD8, stored[1]);

		// a second shot, cancelled: the first photo still in the camera's file is not attached
		view(board, "message_pic").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// A cancelled result comes with null data, and the preview stays hidden.
		shadowOf(board).receiveResult(shadowOf(board).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, view(board, "message_get_pic").getVisibility());
	}

	@Test
	public void albumPictureCanBeDroppedOrSentWithText() throws Exception {
		TestSupport.signIn();
		open(openFromHome("在线留言"));
		pickPicture(1);
		// Tapping the preview asks for confirmation; the positive button drops the picture.
		view(board, "message_get_pic").performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(board.getResources().getIdentifier("customdialog_positive", "id",
				board.getPackageName())).performClick();
		assertEquals(View.VISIBLE, view(board, "message_pic").getVisibility());
		send("这张图片不要了。");
		waitForToast("留言成功");
		// The dropped picture is not uploaded, so the screenshot field stays empty.
		assertEquals("", lastMessage().get("problemScreenShot").getAsString());

		pickPicture(1);
		send("请看这张图片的问题。");
		// The toast text is the same as for the first send, so the wait is on the second request
		// and its stored content instead.
		TestSupport.waitFor(() -> sends() == 2 && lastMessage().get("msgContent").getAsString().startsWith("请看"));
		assertTrue(fetch(lastMessage().get("problemScreenShot").getAsString()).length > 0);
	}

	@Test
	public void sendsDetailedPictureThatStaysLargeAtLowestQuality() throws Exception {
		TestSupport.signIn();
		open(openFromHome("在线留言"));
		// random pixels: over 80 KB as a JPEG even at quality 0
		BufferedImage noise = new BufferedImage(1600, 1600, BufferedImage.TYPE_INT_RGB);
		// The fixed seed gives the same image on every run.
		Random random = new Random(1);
		for (int y = 0; y < 1600; y++) {
			for (int x = 0; x < 1600; x++) {
				noise.setRGB(x, y, random.nextInt());
			}
		}
		File source = File.createTempFile("noise", ".png");
		source.deleteOnExit();
		// Saved as PNG, then copied into DCIM as the album's answer.
		ImageIO.write(noise, "png", source);
		pickPicture(1, source.toPath());
		// The only check is that an image this large is still sent and accepted.
		send("");
		waitForToast("留言成功");
	}

	@Test
	public void sendsVoiceNoteFromRecordButton() throws Exception {
		TestSupport.signIn();
		open(openFromHome("在线留言"));
		// The sound button switches to record mode, which swaps the text box for the record
		// button.
		view(board, "message_sound").performClick();
		RecordButton button = view(board, "message_startdecorde");
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, view(board, "message_content").getVisibility());

		long start = SystemClock.uptimeMillis();
		// ACTION_DOWN starts the recording; the event times are taken from uptime, as real touch
		// events use.
		button.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// the microphone's recording: MediaRecorder writes nothing here, so the note is put where
		// the button records to
		Field field = RecordButton.class.getDeclaredField("filePath");
		field.setAccessible(true);
		File note = new File((String) field.get(button));
		byte[] voice = Files.readAllBytes(Paths.get("stubs/server/images/voice1.amr"));
		// The sample note must be in place before ACTION_UP, which ends the recording and sends
		// it.
		Files.write(note.toPath(), voice);
		// The up event comes 2000 ms after the down, so the recording lasts two seconds.
		button.dispatchTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_UP, 10, 10, 0));

		waitForToast("留言成功");
		// Once sent, the local recording is deleted.
		assertFalse(note.exists());
		JsonObject message = lastMessage();
		assertEquals("speech", message.get("type").getAsString());
		assertTrue(message.get("msgContent").getAsString().endsWith(".amr"));
		// The stored file behind the URL matches the recorded bytes exactly.
		assertArrayEquals(voice, fetch(message.get("msgContent").getAsString()));
	}

	@Test
	public void voiceRowDownloadsAndPlaysAndScreenshotOpensFullScreen() throws Exception {
		// Signed out: downloading and viewing need no sign-in.
		open(openFromHome("在线留言"));
		View voiceRow = row(1);
		// The play button appears only after the download finishes.
		in(voiceRow, "msg_vm_download").performClick();
		View play = in(voiceRow, "msg_vm_play");
		TestSupport.waitFor(() -> play.getVisibility() == View.VISIBLE);
		// The note is saved under AudioRecorder by its file name from the URL.
		String path = new File(Environment.getExternalStorageDirectory(), "AudioRecorder/voice1.amr").getPath();
		assertTrue(new File(path).exists());
		// the speaker: the file's length and start, as the media framework would read them
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<android.media.MediaPlayer> players = new ArrayList<android.media.MediaPlayer>();
		// Collects each player the board creates, so the test can check it is playing right after
		// the click.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		play.performClick();
		assertTrue(players.get(0).isPlaying());

		// Tapping a screenshot downloads it under a folder named after the package and shows it
		// full screen.
		in(row(2), "msg_pic").performClick();
		View picture = view(board, "show_webimage_imageview");
		TestSupport.waitFor(() -> picture.getVisibility() == View.VISIBLE);
		assertTrue(new File(Environment.getExternalStorageDirectory(), board.getPackageName() + "/msg1.png").exists());
		// Back closes the full-screen picture and does not finish the board.
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, view(board, "full_screen").getVisibility());
		assertFalse(board.isFinishing());
	}

	@Test
	public void voiceDownloadReportsPercentAndFailureAllowsRetry() throws Exception {
		// Dated 2030, both sort above the seed messages: note 14, whose file was never stored, is
		// row 0, and note 13, with 200000 bytes, is row 1.
		addVoiceNote(13, server.store("long.amr", new byte[200000]), "2030-01-01 00:00");
		addVoiceNote(14, server.base() + "/files/gone.amr", "2030-01-02 00:00");
		open(openFromHome("在线留言"));

		View failing = row(0);
		in(failing, "msg_vm_download").performClick();
		// A failed download shows its state and leaves the button clickable, so it can be tried
		// again.
		TestSupport.waitFor(() -> "下载失败".equals(((TextView) in(failing, "download_state")).getText().toString()));
		assertTrue(in(failing, "msg_vm_download").isClickable());

		View row = row(1);
		List<String> percents = new ArrayList<String>();
		((TextView) in(row, "download_percent")).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				percents.add(s.toString());
			}
		});
		in(row, "msg_vm_download").performClick();
		TestSupport.waitFor(() -> in(row, "msg_vm_play").getVisibility() == View.VISIBLE);
		// The percent starts at 0% and ends at 100%, with more than three steps, each strictly
		// above the one before it.
		assertEquals("0%", percents.get(0));
		assertEquals("100%", percents.get(percents.size() - 1));
		assertTrue(percents.size() > 3);
		for (int i = 1; i < percents.size(); i++) {
			assertTrue(Integer.parseInt(percents.get(i).replace("%", "")) > Integer
					.parseInt(percents.get(i - 1).replace("%", "")));
		}
	}

	@Test
	public void screenshotCutPartwayIsDownloadedAgainOnTheNextView() throws Exception {
		// While cut is true, the picture server sends only the first half of the PNG.
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/images/msg1.png"));
		AtomicBoolean cut = new AtomicBoolean(true);
		try (ServerSocket pictures = pictureServer(png, cut)) {
			// Dated 2030, this message is row 0 and points its screenshot at the cutting server.
			JsonObject message = StubServer.GSON.fromJson("{id: 13, navId: '31', userId: '1001', type: 'text', "
					+ "msgContent: '图片打不开', messageTime: '2030-01-01 00:00', recoveryContent: '', recoveryTime: ''}",
					JsonObject.class);
			message.addProperty("problemScreenShot", "http://127.0.0.1:" + pictures.getLocalPort() + "/cut.png");
			server.table("onlineMessages").add(message);
			open(openFromHome("在线留言"));
			in(row(0), "msg_pic").performClick();
			// A truncated picture is reported, and the full-screen view stays hidden.
			waitForToast("图片加载失败");
			assertEquals(View.GONE, view(board, "full_screen").getVisibility());

			// The second tap gets the whole file and shows it, so the half file from the first try
			// is not treated as finished.
			cut.set(false);
			in(row(0), "msg_pic").performClick();
			View picture = view(board, "show_webimage_imageview");
			TestSupport.waitFor(() -> picture.getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void voiceDownloadEndingAfterItsRowShowsAnotherMessageMarksItsOwnRow() throws Exception {
		byte[] voice = Files.readAllBytes(Paths.get("stubs/server/images/voice1.amr"));
		// Port 0 takes any free port. The timeout makes accept fail after 10 s instead of blocking
		// forever.
		try (ServerSocket held = new ServerSocket(0)) {
			held.setSoTimeout(10000);
			addVoiceNote(13, server.store("other.amr", voice), "2030-01-02 00:00");
			// Note 13 is newer and is row 0; the held note 14 is row 1.
			addVoiceNote(14, "http://127.0.0.1:" + held.getLocalPort() + "/held.amr", "2030-01-01 00:00");
			open(openFromHome("在线留言"));
			in(row(1), "msg_vm_download").performClick();
			// Runs the click's main-thread work so the download request actually starts.
			shadowOf(Looper.getMainLooper()).idle();
			// while it downloads, a newer message moves the note down: its row now shows note 13
			addVoiceNote(15, server.store("newest.amr", voice), "2030-01-03 00:00");
			board.onHeaderRefresh(view(board, "msg_list_pull_refresh_view"));
			// The held note must be on row 2 before its download is allowed to finish.
			TestSupport.waitFor(() -> list().getAdapter().getCount() == 8 && ((MSGItem) list().getAdapter().getItem(2))
					.getMsgContent().endsWith("held.amr") && row(2) != null);
			// Only now is the held request answered, with the whole note.
			answer(held.accept(), voice, voice.length);
			// The play button appears on the held note's new row, and row 1, now note 13, stays in
			// its download state.
			TestSupport.waitFor(() -> in(row(2), "msg_vm_play").getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, in(row(1), "msg_vm_play").getVisibility());
			assertEquals(View.VISIBLE, in(row(1), "msg_vm_download").getVisibility());
		}
	}

	/**
	 * A picture server on a port of its own that sends the picture for every request, only its
	 * first half while cut is set, as when the network drops.
	 */
	private static ServerSocket pictureServer(byte[] picture, AtomicBoolean cut) throws Exception {
		// Port 0 takes any free port; tests read it back with getLocalPort.
		ServerSocket socket = new ServerSocket(0);
		Thread thread = new Thread(() -> {
			// Closing the socket makes accept throw; the exception is caught and the loop then
			// ends.
			while (!socket.isClosed()) {
				try {
					// With cut set, a 10000-byte picture sends 5000 bytes under a Content-Length
					// of 10000.
					answer(socket.accept(), picture, cut.get() ? picture.length / 2 : picture.length);
				} catch (Exception e) {
					// closed at the test's end
				}
			}
		});
		// A daemon thread does not keep the JVM alive after the tests end.
		thread.setDaemon(true);
		thread.start();
		return socket;
	}

	/** Answers the request on that connection with the file, of which only count bytes are sent. */
	private static void answer(Socket client, byte[] file, int count) throws Exception {
		try (Socket connection = client) {
			BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			// Skips the request line and headers, up to the blank line that ends them.
			while (!request.readLine().isEmpty()) {
				// the request's head
			}
			OutputStream out = connection.getOutputStream();
			// The Content-Length is always the full size, so a smaller count leaves the client
			// with a short body.
			out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length + "\r\n\r\n").getBytes());
			out.write(file, 0, count);
		}
	}

	/** A voice note of the seed user "test" on the board of column 31. */
	private void addVoiceNote(int id, String url, String time) {
		JsonObject message = StubServer.GSON.fromJson("{navId: '31', userId: '1001', type: 'speech', "
				+ "problemScreenShot: '', recoveryContent: '', recoveryTime: ''}", JsonObject.class);
		// Per-note values: the time decides the order, newest first.
		message.addProperty("id", id);
		message.addProperty("msgContent", url);
		message.addProperty("messageTime", time);
		server.table("onlineMessages").add(message);
	}
}
