package com.evvovio.appplatform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The tests' shared helper: the stand-in server, started once on the port of host_url and put
 * back to its seed data for each test, and waiting for replies by running the main looper.
 */
public final class TestSupport {

	private static StubServer server;

	private TestSupport() {
	}

	/** The stand-in server with its seed data. */
	public static StubServer server() throws Exception {
		// The server starts only once per JVM, since its port stays bound. Later calls only put
		// the data back, so every test begins from the seed.
		if (server == null) {
			server = new StubServer(8123, new File("stubs/server/data.json"));
			server.start();
		} else {
			server.reset();
		}
		return server;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The looper is idled before every check, so even a condition that already holds costs one
		// idle. If the condition never holds, the test fails after ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// This gives background threads time to deliver replies, which the next idle then
			// runs.
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Signs in the seed user "test" as the app would after UserLogin. */
	public static UserInfo signIn() {
		// server() must have run first, because server is null until then.
		UserInfo user = StubServer.GSON.fromJson(StubServer.find(server.table("users"), "username", "test"),
				UserInfo.class);
		// The password is cleared so that the kept user matches what the app keeps.
		user.setPwd(null);
		BaseApplication.getInstance().setUserInfo(user);
		return user;
	}

	/** The texts of every shown TextView (buttons too) under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view hides its whole subtree, so none of its texts are collected. Empty
		// texts are skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The row of a server table whose key equals value. */
	public static JsonObject row(String table, String key, String value) {
		return StubServer.find(server.table(table), key, value);
	}
}
