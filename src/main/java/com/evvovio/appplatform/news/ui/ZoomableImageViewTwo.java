package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The full-screen picture of the message board. The picture starts fitted to the view; two
 * fingers zoom it (up to four times the fitted size), one finger moves a zoomed picture, a double
 * tap switches between fitted and twice the size, and a single tap closes the viewer through
 * {@link MessageActivity#gone()}.
 */
public class ZoomableImageViewTwo extends ImageView {

	/**
	 * Both limits are relative to fitScale, not absolute: 4 means four times the fitted size.
	 */
	private static final float MAX_ZOOM = 4f;
	private static final float DOUBLE_TAP_ZOOM = 2f;

	/**
	 * The single source of the zoom state; every change is pushed to the view with setImageMatrix.
	 */
	private final Matrix imageMatrix = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	/** The scale at which the picture fits the view. */
	private float fitScale = 1f;
	private MessageActivity activity;

	public ZoomableImageViewTwo(Context context) {
		this(context, null);
	}

	public ZoomableImageViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without MATRIX, ImageView ignores setImageMatrix and zoom and drag have no effect.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the previous scale event, so it multiplies the current
				// scale.
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The distances are old position minus new, hence the negation. keepInView then
				// keeps a fitted picture centred, so a drag only moves a zoomed one.
				imageMatrix.postTranslate(-distanceX, -distanceY);
				keepInView();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The 1% margin absorbs float rounding. Example with fitScale 0.5: a scale of 0.5
				// goes to 1.0, and a scale of 0.8 goes back to 0.5.
				float target = getScale() > fitScale * 1.01f ? fitScale : fitScale * DOUBLE_TAP_ZOOM;
				zoomBy(target / getScale(), e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// setActivity must have been called before the first single tap, or this throws
				// NullPointerException. A confirmed single tap waits out the double-tap timeout,
				// so a double tap never closes the viewer.
				activity.gone();
				return true;
			}
		});
	}

	/**
	 * Sets the screen that a single tap closes the viewer on.
	 */
	public void setActivity(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A new picture resets the zoom to fitted. fitImage waits until both the picture and a
		// size exist, so either may come first.
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event. Returning true keeps the rest of each gesture coming to
		// this view.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Scales the picture to fit the view, centred.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		// Before layout the size is 0, and the division below would give a useless scale.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float dw = drawable.getIntrinsicWidth();
		float dh = drawable.getIntrinsicHeight();
		// Example: a 1000×500 picture in a 500×800 view gives min(0.5, 1.6) = 0.5. It shows at
		// 500×250, moved down by (800 − 250) / 2 = 275.
		fitScale = Math.min(getWidth() / dw, getHeight() / dh);
		imageMatrix.reset();
		imageMatrix.postScale(fitScale, fitScale);
		imageMatrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
		setImageMatrix(imageMatrix);
	}

	private float getScale() {
		imageMatrix.getValues(values);
		// Scales are always uniform and never rotated, so X scale stands for both axes.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Zooms around the focus point, kept between the fitted size and MAX_ZOOM times it.
	 */
	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Example with fitScale 0.5 (max 2.0): a scale of 1.8 with factor 1.5 gives 2.7, which is
		// clamped to 2.0, so the post-scale is 2.0 / 1.8.
		float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * factor));
		// Scaling about the focus keeps the point under the fingers still.
		imageMatrix.postScale(target / scale, target / scale, focusX, focusY);
		keepInView();
	}

	/**
	 * Moves the picture so it covers the view where it is larger than the view, and is centred
	 * where it is smaller.
	 */
	private void keepInView() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		// The picture's bounds in view coordinates after the current matrix.
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageMatrix.mapRect(rect);
		float dx = offset(rect.left, rect.right, getWidth());
		float dy = offset(rect.top, rect.bottom, getHeight());
		imageMatrix.postTranslate(dx, dy);
		setImageMatrix(imageMatrix);
	}

	private static float offset(float start, float end, int viewSize) {
		float size = end - start;
		if (size <= viewSize) {
			// Smaller than the view: centre it. Example: size 300, view 500, start 50 gives 100 −
			// 50 = 50, so it starts at 100.
			return (viewSize - size) / 2 - start;
		}
		// Larger than the view: close a gap at the start, or else one at the end, and never leave
		// a border showing.
		if (start > 0) {
			return -start;
		}
		if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
