/*
 * Checks Utils with the Robolectric application as context. It covers isNotEmpty on text, empty
 * and null; intentEPortal for a class that exists and one that does not; and error choosing
 * between the server's message and resource strings.
 */
package com.evvovio.appplatform.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The contracts the screens rely on: isNotEmpty, by-name screens, error texts.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void isNotEmptyIsTrueOnlyWhenTheStringHasText() {
		assertTrue(Utils.isNotEmpty("a"));
		assertFalse(Utils.isNotEmpty(""));
		assertFalse(Utils.isNotEmpty(null));
	}

	@Test
	public void intentEPortalNamesOnlyClassesThatExist() {
		Intent present = Utils.intentEPortal(context, "com.evvovio.appplatform.common.ui.UserLogin");
		assertEquals("com.evvovio.appplatform.common.ui.UserLogin", present.getComponent().getClassName());
		// For a class that does not exist an intent is still returned, but it has no component.
		assertNull(Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.OrderActivity").getComponent());
	}

	@Test
	public void errorShowsTheServerMessageElseTheFailure() {
		assertEquals("库存不足", Utils.error(0, context, "库存不足"));
		assertEquals(context.getString(com.evvovio.zgctjy.R.string.not_net), Utils.error(0, context, null));
		// An empty message counts as none, so status 500 falls back to request_failed while status
		// 0 with null gives not_net.
		assertEquals(context.getString(com.evvovio.zgctjy.R.string.request_failed), Utils.error(500, context, ""));
	}
}
