package com.evvovio.appplatform.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Asks whether to take a picture with the camera or pick one from the album, and starts that
 * screen for a result on the activity. The results come back to the activity's onActivityResult:
 * request code {@link #SELECT_IMG_ALBUM} with the picture's Uri as the intent data, or
 * {@link #SELECT_IMG_CAMMER} with the photo saved as {@code <external storage>/<tempName>.jpg}.
 */
public class CammerDialogTwo {

	/** Request code of the album pick. */
	public static final int SELECT_IMG_ALBUM = 0;
	/** Request code of the camera shot. */
	public static final int SELECT_IMG_CAMMER = 1;

	private final String tempName;

	/**
	 * @param tempName the file name, without ".jpg", the camera saves its photo under
	 */
	public CammerDialogTwo(String tempName) {
		this.tempName = tempName;
	}

	/**
	 * Shows the choice on the activity. The wanted aspect (xScale:yScale) and size in pixels are
	 * the caller's to apply: it scales the returned picture itself, so no crop step is asked for.
	 */
	public void showCammer(final Activity activity, int xScale, int yScale, int width, int height) {
		// The order of the items sets which: 0 is the camera and 1 is the album.
		String[] items = new String[] {
				activity.getString(ResourceUtil.getStringId(activity, "cammerdialogtwo_camera")),
				activity.getString(ResourceUtil.getStringId(activity, "cammerdialogtwo_album")) };
		new AlertDialog.Builder(activity)
				.setTitle(ResourceUtil.getStringId(activity, "cammerdialogtwo_title"))
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any choice other than 0 opens the album.
						if (which == 0) {
							openCamera(activity);
						} else {
							openAlbum(activity);
						}
					}
				}).show();
	}

	private void openCamera(Activity activity) {
		// The caller builds this same path to read the photo; each shot with the same tempName
		// overwrites the file.
		File photo = new File(Environment.getExternalStorageDirectory(), tempName + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes to the file, and the result intent may carry no
		// data, so the file is what the caller reads.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		activity.startActivityForResult(intent, SELECT_IMG_CAMMER);
	}

	private void openAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// The result's data is usually a content: Uri; Utils.getRealFilePath turns it into a file
		// path.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, SELECT_IMG_ALBUM);
	}
}
