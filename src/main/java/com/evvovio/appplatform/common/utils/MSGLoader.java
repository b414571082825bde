package com.evvovio.appplatform.common.utils;

import com.evvovio.appplatform.application.BaseApplication;

/**
 * Stops the picture loads of the message board when it closes. The board's rows ask the app's
 * image loader for their screenshots; a screen that is gone no longer needs the ones still
 * pending.
 */
public class MSGLoader {

	/**
	 * Made eagerly and holds no state.
	 */
	private static final MSGLoader INSTANCE = new MSGLoader();

	private MSGLoader() {
	}

	public static MSGLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Cancels the image loads still running or waiting. Pictures already shown stay; the image
	 * loader starts again by itself at the next picture any screen asks for.
	 */
	public void stopLoader() {
		// The image loader is the app's shared one, so pending loads of other screens are
		// cancelled too.
		BaseApplication.getInstance().getImageLoader().stop();
	}
}
