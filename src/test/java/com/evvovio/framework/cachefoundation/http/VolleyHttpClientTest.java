/*
 * The tests run requests through the application's shared HTTP client and record what each
 * listener hears. Each test sends one or two requests and waits until a listener has been called.
 * Then it checks which listener ran and what it received. The theme test depends on its two calls
 * running in order, because the second reply is checked against what the first one left.
 */
package com.evvovio.framework.cachefoundation.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evvovio.appplatform.TestSupport;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyleResult;
import com.evvovio.appplatform.common.bean.UserResult;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client's routing: state 1 to the Listener as a bean, any other state to the ErrorListener
 * with the server's msg, and an earlier reply to the CacheListener before the network's.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyHttpClientTest {

	private VolleyHttpClient client;

	/**
	 * Both network and cache callbacks append here in the order they fire, so list positions show
	 * routing order; JUnit builds a new instance per test, so it starts empty.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		client = BaseApplication.getInstance().getVolleyHttpClient();
	}

	private Map<String, String> token() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		return params;
	}

	private void getTheme() {
		client.get(Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAppThemeV5"), ThemeStyleResult.class,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// The listener is typed Object, so the reply is cast to the bean class
						// passed to get.
						events.add("net " + ((ThemeStyleResult) response).getThemeStyle().getTitlebgcolor());
					}
				}, new Response.CacheListener<Object>() {
					@Override
					public void onCacheResponse(Object response) {
						events.add("cache " + ((ThemeStyleResult) response).getThemeStyle().getTitlebgcolor());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						events.add("error " + error.message);
					}
				}, token());
	}

	@Test
	public void successGoesToListenerAndLaterRepliesGetTheCachedCopyFirst() throws Exception {
		getTheme();
		// After the first call only one event is expected, since there is no earlier reply yet.
		TestSupport.waitFor(() -> events.size() == 1);
		assertEquals("net #D32F2F", events.get(0));

		getTheme();
		// The second call adds two events, cache then network, so the list grows from 1 to 3.
		TestSupport.waitFor(() -> events.size() == 3);
		assertEquals("cache #D32F2F", events.get(1));
		assertEquals("net #D32F2F", events.get(2));
	}

	@Test
	public void refusedStateGoesToErrorListenerWithServerMessage() throws Exception {
		Map<String, String> params = token();
		params.put("username", "test");
		params.put("password", "wrong");
		// One-element arrays let the anonymous listeners store results, because captured locals
		// must be effectively final.
		final VolleyError[] error = new VolleyError[1];
		final Object[] bean = new Object[1];
		client.post(Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_loginV2"), UserResult.class, null,
				params, new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						bean[0] = response;
					}
				}, null, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						error[0] = e;
					}
				}, false);
		// Waiting on either callback means a success wrongly routed to Listener also ends the
		// wait, and then assertNull fails.
		TestSupport.waitFor(() -> error[0] != null || bean[0] != null);
		assertNull(bean[0]);
		assertEquals(0, error[0].mStatus);
		assertEquals("用户名或密码错误", error[0].message);
	}

	@Test
	public void networkFailureGivesStatusZero() throws Exception {
		final VolleyError[] error = new VolleyError[1];
		// Listener and CacheListener are null, so only the error path is exercised.
		client.get("http://127.0.0.1:1/index.php?a=none", ThemeStyleResult.class, null, null,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						error[0] = e;
					}
				}, token());
		TestSupport.waitFor(() -> error[0] != null);
		// A failed request with no server reply also reports status 0, the same value a refused
		// state gives.
		assertEquals(0, error[0].mStatus);
	}
}
