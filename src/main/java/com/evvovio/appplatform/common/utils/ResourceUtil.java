package com.evvovio.appplatform.common.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package, so that screens and adapters can name
 * their layouts, views, strings and images as text.
 */
public class ResourceUtil {

	private static int getIdentifier(Context context, String name, String type) {
		// Gives 0 when no resource has that name and type. Then findViewById(0) gives null and
		// getString(0) throws Resources.NotFoundException. A renamed resource is not caught at
		// compile time.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getDimenId(Context context, String name) {
		return getIdentifier(context, name, "dimen");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}
}
