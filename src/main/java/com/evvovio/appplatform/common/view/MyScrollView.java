package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports how far its content is scrolled, for example to fade in a title bar
 * once a banner has scrolled away.
 */
public class MyScrollView extends ScrollView {

	/**
	 * Told the vertical scroll position every time it changes.
	 */
	public interface OnScrollListener {
		/**
		 * @param distanceY how many pixels the content is scrolled up from the top
		 */
		void onScroll(int distanceY);
	}

	private OnScrollListener onScrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * null removes the listener.
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// t is the new vertical scroll offset in pixels, 0 at the top. The horizontal values
			// are not passed on.
			onScrollListener.onScroll(t);
		}
	}
}
