package com.evvovio.appplatform.sell.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a rating from 0 to 5: a star is filled for each whole point and half filled
 * for a remaining half point. When clickable ({@link #setClicked}), a tap on a star sets the
 * rating to that star.
 */
public class SellRatingView extends View {

	private static final int STAR_COUNT = 5;
	/**
	 * ARGB colours, both fully opaque.
	 */
	private static final int COLOR_ON = 0xFFFFB400;
	private static final int COLOR_OFF = 0xFFDDDDDD;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path starPath = new Path();
	/** Default star size and the space between stars, in pixels. */
	private final int defaultStarSize;
	private final int gap;

	private float rating;
	private boolean clicked;

	public SellRatingView(Context context) {
		this(context, null);
	}

	public SellRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 14 dp and 3 dp converted to pixels; at density 2 that is 28 and 6.
		defaultStarSize = (int) (14 * density);
		gap = (int) (3 * density);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * The rating to show, from 0 to 5.
	 */
	public void setRaing(float rating) {
		this.rating = rating;
		invalidate();
	}

	/**
	 * Whether a tap changes the rating; false for a rating that is only shown.
	 */
	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	private int getStarSize() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height follows the parent's spec, defaulting to one star plus padding; the stars are
		// then sized to fill that height.
		int height = resolveSize(defaultStarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int starSize = height - getPaddingTop() - getPaddingBottom();
		// E.g. 28 px stars with 6 px gaps: 5 * 28 + 4 * 6 = 164 px, plus padding.
		int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * gap;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!clicked) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Star under the touch, counted from 1. With 28 px stars and 6 px gaps, x = 40 past
			// the padding gives 40 / 34 = 1, so star 2. A gap counts for the star to its left. A
			// touch past the last star gives more than 5, which still draws five full stars.
			int star = (int) ((event.getX() - getPaddingLeft()) / (getStarSize() + gap)) + 1;
			setRaing(star);
		}
		// Consumes every event while clickable, so the MOVE events after DOWN keep arriving.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = getStarSize();
		// Nothing to draw before layout, or when padding takes the whole height.
		if (size <= 0) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		for (int i = 0; i < STAR_COUNT; i++) {
			buildStar(left + size / 2f, top + size / 2f, size / 2f);
			paint.setColor(COLOR_OFF);
			canvas.drawPath(starPath, paint);
			// Share of star i: a rating of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3, and below
			// 0 for star 4.
			float fill = Math.min(1, rating - i);
			// Below half a point the star stays empty: 2.4 shows two stars.
			if (fill >= 0.5f) {
				// A whole point fills the star, a half point its left half.
				canvas.save();
				canvas.clipRect(left, top, left + (fill >= 1 ? size : size / 2f), top + size);
				paint.setColor(COLOR_ON);
				canvas.drawPath(starPath, paint);
				canvas.restore();
			}
			left += size + gap;
		}
	}

	/**
	 * A five-pointed star with its points on a circle of the given radius.
	 */
	private void buildStar(float cx, float cy, float radius) {
		starPath.reset();
		// Inner corners at 0.4 of the radius set how thin the points are.
		float inner = radius * 0.4f;
		for (int i = 0; i < 10; i++) {
			// Starts straight up and steps 36 degrees, alternating outer point and inner corner.
			double angle = Math.PI / 2 + i * Math.PI / 5;
			float r = (i % 2 == 0) ? radius : inner;
			float x = cx + (float) (r * Math.cos(angle));
			// Subtracted because canvas y grows downward.
			float y = cy - (float) (r * Math.sin(angle));
			if (i == 0) {
				starPath.moveTo(x, y);
			} else {
				starPath.lineTo(x, y);
			}
		}
		starPath.close();
	}
}
