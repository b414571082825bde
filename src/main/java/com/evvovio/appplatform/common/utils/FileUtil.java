package com.evvovio.appplatform.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the files it downloads.
 */
public class FileUtil {

	/**
	 * Makes, if needed, the app's download folder, {@code <external storage>/<package name>}, and
	 * returns its path.
	 */
	public static String setMkdir(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		// mkdirs returns false both for a folder that already exists and for one it cannot make;
		// the path is returned either way.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
