/*
 * Exercises UserLogin against the StubServer. signIn fills both fields and clicks the button, then
 * each test runs the main looper until the screen finishes or a toast appears. Tests check what
 * BaseApplication keeps after success and after a refusal, and that empty fields never reach the
 * server.
 */
package com.evvovio.appplatform.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.zgctjy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

	private StubServer server;

	private UserLogin login;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// A new login screen is built for each test, after the server reset.
		login = Robolectric.buildActivity(UserLogin.class).setup().get();
	}

	private void signIn(String name, String password) {
		((EditText) login.findViewById(R.id.login_username)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void goodCredentialsKeepTheUserAndClose() throws Exception {
		signIn("test", "123456");
		TestSupport.waitFor(() -> login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The log id and points come from the seed user's row in the server data.
		assertEquals("1001", BaseApplication.getInstance().getLogId());
		assertEquals(500, BaseApplication.getInstance().getUserInfo().getIntegral_amount());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		signIn("test", "654321");
		TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(BaseApplication.getInstance().getUserInfo());
		// After a refusal the log id stays an empty string, not null.
		assertEquals("", BaseApplication.getInstance().getLogId());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
		signIn("", "123456");
		// Empty fields are checked at once without a request, so the toast is read with no
		// waiting.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		signIn("test", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// The pause gives any stray request time to reach the server before its log is checked.
		Thread.sleep(200);
		assertTrue(server.log.isEmpty());
	}
}
