package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a banner, one for each page of its ViewPager, with the current page's dot
 * filled. The indicator takes the pager's page-change listener, so callers that want page events
 * hand their own listener to {@link #setOnPageChangeListener}.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = 0xFFFFFFFF;
	private static final int COLOR_NORMAL = 0x88FFFFFF;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Dot radius and the space between two dots, in pixels. */
	private final float radius;
	private final float gap;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	/** The page count the last measure was made for. */
	private int measuredCount;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius 3.5dp and gap 6dp, e.g. 7px and 12px at density 2.
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3.5f * density;
		gap = 6f * density;
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Follows the pager's pages. The pager should already have its adapter.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This replaces any listener already on the pager; other code gets page events only
		// through setOnPageChangeListener().
		viewPager.setOnPageChangeListener(this);
		// Read now, since onPageSelected() is not called for the page the pager already shows.
		currentPage = viewPager.getCurrentItem();
		// The page count may differ from the last measure, so the width is measured again.
		requestLayout();
		invalidate();
	}

	/**
	 * Turns the pager to the given page and marks its dot.
	 */
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	/**
	 * The listener that gets the pager's page events after the indicator.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 0 with no pager or no adapter, so the measure covers only the padding and nothing is drawn.
	 */
	private int getCount() {
		if (viewPager == null) {
			return 0;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// The adapter's data may have changed since the last measure.
		if (getCount() != measuredCount) {
			requestLayout();
		}
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuredCount = getCount();
		// Dots plus the gaps between them, e.g. 5 pages at density 2: 5 * 14 + 4 * 12 = 118px plus
		// padding. With 0 pages, max() keeps the gap term at 0.
		int wantedWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + measuredCount * 2 * radius
				+ Math.max(0, measuredCount - 1) * gap);
		// Diameter rounded up plus one pixel, e.g. 14 + 1 = 15px plus padding at density 2.
		int wantedHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float rowWidth = count * 2 * radius + (count - 1) * gap;
		int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Centre of the first dot, with the row centred in the space inside the padding. A row
		// wider than that space starts left of the padding.
		float x = getPaddingLeft() + (innerWidth - rowWidth) / 2 + radius;
		float y = getPaddingTop() + innerHeight / 2f;
		for (int i = 0; i < count; i++) {
			// A currentPage outside 0..count-1 leaves every dot unfilled.
			paint.setColor(i == currentPage ? COLOR_SELECTED : COLOR_NORMAL);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + gap;
		}
	}
}
