package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.io.IOException;

/**
 * Plays the voice messages of one screen, one at a time, with a single MediaPlayer.
 */
public class AudioPlayer {

	private final Context context;
	private MediaPlayer player;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Plays the voice file at path from its start, stopping any clip that is playing. A file that
	 * cannot be played gives a toast.
	 */
	public void play(String path) {
		if (player == null) {
			player = new MediaPlayer();
		}
		// reset() stops any clip and puts the player back to idle, the only state in which
		// setDataSource() may be called.
		player.reset();
		try {
			player.setDataSource(path);
			// prepare() is synchronous: the calling thread waits until the file is ready to play.
			player.prepare();
			player.start();
		} catch (IOException | IllegalArgumentException e) {
			// Back to idle, so no half-set source stays behind before the next play().
			player.reset();
			Toast.makeText(context, ResourceUtil.getStringId(context, "audioplayer_failed"),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Pauses the clip that is playing, e.g. when a call comes in or the screen is left.
	 */
	public void pausePlayer() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Releases the player when the screen closes. A later play() makes a new one.
	 */
	public void shutdownPlayer() {
		if (player != null) {
			player.release();
			// A released MediaPlayer cannot be reused; null makes the next play() build a fresh
			// one.
			player = null;
		}
	}
}
