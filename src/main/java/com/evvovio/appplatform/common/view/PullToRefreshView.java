package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * Holds one list, grid or scroll view. Pulling it down while it is at its top shows a header and,
 * when pulled far enough, asks the header listener to refresh; pulling it up while it is at its
 * end shows a footer and asks the footer listener for more. The header or footer stays in sight
 * until the caller reports the refresh complete.
 * <p>
 * The header sits above the view's top and the footer below its bottom; a pull scrolls the whole
 * layout to bring one of them in, so the content keeps its size.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Asked to reload from the first page.
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * Asked to load the next page.
	 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_HEADER = 1;
	private static final int PULL_FOOTER = 2;
	/** The finger moves twice as far as the header or footer. */
	private static final int DRAG_RATIO = 2;

	private final TextView headerView;
	private final TextView footerView;
	/** The height of the header and of the footer, also the distance that starts a refresh. */
	private final int barHeight;
	private final int touchSlop;

	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;
	private boolean bottomRefresh = true;
	private boolean headerRefreshing;
	private boolean footerRefreshing;

	private int pullMode = PULL_NONE;
	private float downY;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 50dp, e.g. 150px at density 3. At DRAG_RATIO 2 the finger must then travel 300px to
		// start a refresh.
		barHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		// Moves shorter than the system slop still go to the content as taps or scrolls.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerView = createBar(context, "pulltorefreshview_header_pull");
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		// Above the top edge, so the content below starts at the top and keeps the full height.
		headerParams.topMargin = -barHeight;
		// As the first child, the header comes before the content, and getContent() skips it.
		addView(headerView, 0, headerParams);

		footerView = createBar(context, "pulltorefreshview_footer_pull");
	}

	private TextView createBar(Context context, String textName) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(0xFF888888);
		bar.setTextSize(14);
		bar.setText(ResourceUtil.getStringId(context, textName));
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		// This runs only for a view inflated from a layout; a view built in code gets no footer.
		super.onFinishInflate();
		// After the content from the layout, below the bottom edge.
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.onFooterRefreshListener = listener;
	}

	/**
	 * Turns the pull-up for the next page on or off, e.g. off when there is only one page.
	 */
	public void setBottomRefresh(boolean bottomRefresh) {
		this.bottomRefresh = bottomRefresh;
	}

	/**
	 * Hides the header after a refresh.
	 */
	public void onHeaderRefreshComplete() {
		headerView.setText(ResourceUtil.getStringId(getContext(), "pulltorefreshview_header_pull"));
		// The scroll resets only while a header refresh is shown. Otherwise the call just restores
		// the text.
		if (headerRefreshing) {
			headerRefreshing = false;
			scrollTo(0, 0);
		}
	}

	/**
	 * Hides the footer after a page was loaded, or after the caller found no more pages.
	 */
	public void onFooterRefreshComplete() {
		footerView.setText(ResourceUtil.getStringId(getContext(), "pulltorefreshview_footer_pull"));
		if (footerRefreshing) {
			footerRefreshing = false;
			scrollTo(0, 0);
		}
	}

	/**
	 * The held list, grid or scroll view: the child that is neither header nor footer.
	 */
	private View getContent() {
		// Only the first child that is neither bar counts as the content.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Which pull a vertical move of dy pixels starts, if any.
	 */
	private int pullModeFor(float dy) {
		// No new pull while a refresh is shown, so a listener is never asked twice before its
		// complete call.
		if (headerRefreshing || footerRefreshing) {
			return PULL_NONE;
		}
		View content = getContent();
		// canScrollVertically(-1) is false when the content is at its top. With no content, a pull
		// works in either direction.
		if (dy > touchSlop && onHeaderRefreshListener != null
				&& (content == null || !content.canScrollVertically(-1))) {
			return PULL_HEADER;
		}
		// bottomRefresh blocks only the footer pull; the header pull still works.
		if (dy < -touchSlop && bottomRefresh && onFooterRefreshListener != null
				&& (content == null || !content.canScrollVertically(1))) {
			return PULL_FOOTER;
		}
		return PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullMode = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			pullMode = pullModeFor(ev.getY() - downY);
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture from the child; onTouchEvent() then gets
		// its events.
		return pullMode != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch no child took: follow it, it may become a pull.
			downY = ev.getY();
			pullMode = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Once set, the mode is kept for the rest of the gesture.
			if (pullMode == PULL_NONE) {
				pullMode = pullModeFor(dy);
			}
			if (pullMode == PULL_HEADER) {
				// A finger 240px down shows 120px of header. max() stops a move back past the
				// start from pulling the footer.
				int distance = Math.max(0, (int) dy / DRAG_RATIO);
				scrollTo(0, -distance);
				headerView.setText(ResourceUtil.getStringId(getContext(), distance >= barHeight
						? "pulltorefreshview_header_release" : "pulltorefreshview_header_pull"));
			} else if (pullMode == PULL_FOOTER) {
				int distance = Math.max(0, (int) -dy / DRAG_RATIO);
				// A positive scroll moves the layout up, bringing the footer in from below.
				scrollTo(0, distance);
				footerView.setText(ResourceUtil.getStringId(getContext(), distance >= barHeight
						? "pulltorefreshview_footer_release" : "pulltorefreshview_footer_pull"));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The mode is copied first and then cleared, so the next gesture starts with no pull.
			int mode = pullMode;
			pullMode = PULL_NONE;
			// Only ACTION_UP can start a refresh; ACTION_CANCEL always springs back.
			boolean farEnough = Math.abs(getScrollY()) >= barHeight
					&& ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (mode == PULL_HEADER && farEnough) {
				startHeaderRefresh();
			} else if (mode == PULL_FOOTER && farEnough) {
				startFooterRefresh();
			} else {
				scrollTo(0, 0);
			}
			return true;
		default:
			// true keeps the later events of this gesture coming to this view.
			return true;
		}
	}

	private void startHeaderRefresh() {
		headerRefreshing = true;
		scrollTo(0, -barHeight);
		headerView.setText(ResourceUtil.getStringId(getContext(), "pulltorefreshview_header_refreshing"));
		// The header stays shown, and further pulls are blocked, until onHeaderRefreshComplete()
		// is called.
		onHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void startFooterRefresh() {
		footerRefreshing = true;
		scrollTo(0, barHeight);
		footerView.setText(ResourceUtil.getStringId(getContext(), "pulltorefreshview_footer_refreshing"));
		// The footer stays shown, and further pulls are blocked, until onFooterRefreshComplete()
		// is called.
		onFooterRefreshListener.onFooterRefresh(this);
	}
}
