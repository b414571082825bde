package com.evvovio.appplatform.common.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.io.File;
import java.io.IOException;

/**
 * Hold to talk: records a voice note with the microphone while pressed and hands the saved file to
 * the listener on release. Sliding the finger up off the button before releasing cancels, and a
 * note shorter than a second is dropped. A dialog shows the state while recording and stays open
 * after a finished note, so the caller can show the upload in it ({@link #setDialogText}) and close
 * it when done ({@link #dismissDialog}).
 * <p>
 * Notes are AMR files in {@code <external storage>/AudioRecorder}.
 */
public class RecordButton extends Button {

	/**
	 * Gets each finished voice note.
	 */
	public interface OnFinishedRecordListener {
		/**
		 * @param audioPath the recorded file
		 * @param time its length in whole seconds
		 */
		void onFinishedRecord(String audioPath, int time);
	}

	/** Notes shorter than this, in milliseconds, are dropped. */
	private static final int MIN_RECORD_TIME = 1000;

	private OnFinishedRecordListener onFinishedRecordListener;
	private MediaRecorder recorder;
	private String filePath;
	private long startTime;
	private boolean canceled;
	private Dialog recordDialog;
	private TextView dialogText;

	public RecordButton(Context context) {
		super(context);
		setText(ResourceUtil.getStringId(context, "recordbutton_idle"));
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(ResourceUtil.getStringId(context, "recordbutton_idle"));
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		this.onFinishedRecordListener = listener;
	}

	/**
	 * Shows the text in the recording dialog, opening the dialog if it is closed.
	 */
	public void setDialogText(String text) {
		showDialog();
		dialogText.setText(text);
	}

	/**
	 * Closes the recording dialog if it is open.
	 */
	public void dismissDialog() {
		if (recordDialog != null && recordDialog.isShowing()) {
			recordDialog.dismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The event time is in uptime milliseconds. Release uses the same clock, so their
			// difference is the note's length.
			startRecording(event.getEventTime());
			break;
		case MotionEvent.ACTION_MOVE:
			// recorder is null when the start failed, so the rest of that touch does nothing.
			if (recorder != null) {
				// Above the button's top edge means the user wants to cancel.
				boolean cancel = event.getY() < 0;
				// The text changes only when the finger crosses the edge, not on every move.
				if (cancel != canceled) {
					canceled = cancel;
					dialogText.setText(ResourceUtil.getStringId(getContext(),
							cancel ? "recordbutton_dialog_cancel" : "recordbutton_dialog_recording"));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (recorder != null) {
				if (canceled) {
					cancelRecording();
				} else {
					finishRecording(event.getEventTime());
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// An ACTION_CANCEL always discards the note, wherever the finger is.
			if (recorder != null) {
				cancelRecording();
			}
			break;
		default:
			break;
		}
		// Every event is taken here and super is never called, so click listeners on this button
		// never fire.
		return true;
	}

	private void startRecording(long time) {
		File dir = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
		dir.mkdirs();
		// The file is named by the wall-clock time in milliseconds, so each press gets a new file.
		filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
		recorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order: source, format, encoder, output file, prepare(),
			// start().
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// No microphone, or no permission to use it.
			recorder.release();
			recorder = null;
			// Removes any file prepare() may have created.
			new File(filePath).delete();
			Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "recordbutton_failed"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Set only once recording has really started.
		startTime = time;
		canceled = false;
		setText(ResourceUtil.getStringId(getContext(), "recordbutton_recording"));
		setDialogText(getContext().getString(ResourceUtil.getStringId(getContext(),
				"recordbutton_dialog_recording")));
	}

	/**
	 * Stops the recorder; false when it has recorded nothing usable.
	 */
	private boolean stopRecorder() {
		boolean recorded = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// Thrown when stopped before any audio arrived.
			recorded = false;
		}
		// The recorder is released whether or not stop() succeeded. null marks that no recording
		// is running.
		recorder.release();
		recorder = null;
		setText(ResourceUtil.getStringId(getContext(), "recordbutton_idle"));
		return recorded;
	}

	private void finishRecording(long time) {
		long length = time - startTime;
		// stopRecorder() is tested first, so the recorder is freed even for a note that is too
		// short.
		if (!stopRecorder() || length < MIN_RECORD_TIME) {
			new File(filePath).delete();
			dismissDialog();
			Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "recordbutton_too_short"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Whole seconds, rounded down: 1999ms gives 1, never 0 here. The dialog stays open for the
		// caller.
		onFinishedRecordListener.onFinishedRecord(filePath, (int) (length / 1000));
	}

	private void cancelRecording() {
		// The file is deleted whatever stop() reported.
		stopRecorder();
		new File(filePath).delete();
		dismissDialog();
	}

	private void showDialog() {
		// Built once and reused for every note.
		if (recordDialog == null) {
			recordDialog = new Dialog(getContext());
			recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogText = new TextView(getContext());
			int padding = (int) (24 * getResources().getDisplayMetrics().density);
			dialogText.setPadding(padding, padding, padding, padding);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setTextSize(16);
			recordDialog.setContentView(dialogText);
			// A touch outside does not close it; dismissDialog() or the back key does.
			recordDialog.setCanceledOnTouchOutside(false);
		}
		if (!recordDialog.isShowing()) {
			recordDialog.show();
		}
	}
}
