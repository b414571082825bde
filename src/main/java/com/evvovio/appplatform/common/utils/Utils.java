package com.evvovio.appplatform.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.zgctjy.R;

import java.io.File;

/**
 * Shared helpers of the screens: server addresses, screens named by class, error texts, colours,
 * banner paging and files.
 */
public class Utils {

	/** How long a banner page stays before the next one shows. */
	private static final long BANNER_INTERVAL = 3000;

	/**
	 * The server's address for a path such as "/index.php?g=Api&m=...".
	 */
	public static String createServerUrl(String path) {
		// Plain concatenation, so the path must start with "/"; appendUrl makes sure of it for
		// picture paths.
		return BaseApplication.getInstance().getmHostUrl() + path;
	}

	/**
	 * An Intent for the activity of that class name; an Intent without a component when the app
	 * has no such class, which callers check before starting it.
	 */
	public static Intent intentEPortal(Context context, String className) {
		try {
			// The name must be fully qualified.
			return new Intent(context, Class.forName(className));
		} catch (ClassNotFoundException e) {
			// An empty Intent has no component and would fail to start, so callers check
			// getComponent.
			return new Intent();
		}
	}

	/**
	 * The text to show for a failed request: the server's own message, else the network failure.
	 */
	public static String error(int status, Context context, String message) {
		// The server's message wins over the status.
		if (!TextUtils.isEmpty(message)) {
			return message;
		}
		// Status 0 means no reply came; any other status counts as a failed request.
		return context.getString(status == 0 ? R.string.not_net : R.string.request_failed);
	}

	/**
	 * The image of the error page: no network when no reply came, else a failed request.
	 */
	public static int errorImg(int status) {
		return status == 0 ? R.drawable.net_error : R.drawable.request_error;
	}

	/**
	 * A theme colour such as "#RRGGBB" or "#AARRGGBB".
	 */
	public static int getSimpleColor(String color) {
		// A string in another format throws IllegalArgumentException.
		return Color.parseColor(color);
	}

	/**
	 * Turns a banner to its next page every few seconds, round, while the pager is on screen.
	 */
	public static void refresh(final ViewPager viewPager, final int pageCount) {
		// The running task is kept in the pager's tag, so a second call replaces the timer instead
		// of adding a second one.
		Runnable old = (Runnable) viewPager.getTag(R.id.banner_paging);
		if (old != null) {
			viewPager.removeCallbacks(old);
		}
		// With 0 or 1 page no timer runs, and the old one is already removed.
		if (pageCount <= 1) {
			return;
		}
		Runnable next = new Runnable() {
			@Override
			public void run() {
				// pageCount is fixed at the call: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
				// After the data changes, call again with the new count.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageCount);
				// Posts itself again each time, until removeCallbacks in a later call.
				viewPager.postDelayed(this, BANNER_INTERVAL);
			}
		};
		viewPager.setTag(R.id.banner_paging, next);
		viewPager.postDelayed(next, BANNER_INTERVAL);
	}

	/**
	 * True when the string has text.
	 */
	public static boolean isNotEmpty(String s) {
		return !TextUtils.isEmpty(s);
	}

	/**
	 * A loadable image address: a server path gets the host in front, a full address stays.
	 */
	public static String appendUrl(String imgUrl) {
		// Null or empty comes back unchanged.
		if (TextUtils.isEmpty(imgUrl) || imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
			return imgUrl;
		}
		// "upload/a.jpg" and "/upload/a.jpg" both become host + "/upload/a.jpg".
		return createServerUrl(imgUrl.startsWith("/") ? imgUrl : "/" + imgUrl);
	}

	/**
	 * The address of a picture shown in the given view.
	 */
	public static String creatImageUrl(String picUrl, ImageView imageView) {
		return appendUrl(picUrl);
	}

	public static boolean fileExist(String fileName, String dirPath) {
		return new File(dirPath, fileName).exists();
	}

	/**
	 * The file path of a picture's Uri from the camera (file:) or the album (content:).
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri with no scheme is taken as a plain path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		// A null cursor or an empty one gives null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			}
			// Closed once the row is read.
			cursor.close();
		}
		return path;
	}

	/**
	 * Makes a dialog nine tenths of the screen wide.
	 */
	public static void setCustomDialogSize(CustomDialog dialog, Activity activity) {
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Multiplying first keeps precision: 1085 * 9 / 10 = 976, while 1085 / 10 * 9 = 972.
		params.width = activity.getResources().getDisplayMetrics().widthPixels * 9 / 10;
		dialog.getWindow().setAttributes(params);
	}
}
