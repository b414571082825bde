package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the paged list screens. It sits inside a {@link PullToRefreshView}, which asks it
 * whether it can still scroll before it starts a pull, so it keeps its own height and scrolling.
 */
public class DevelopListView extends ListView {

	public DevelopListView(Context context) {
		super(context);
	}

	/**
	 * The constructor used when the view is inflated from a layout.
	 */
	public DevelopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
