package com.evvovio.appplatform.common.ui.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * The base of the list adapters. The list screens build an adapter once, by its (Context, List)
 * constructor, and hand it each later page of rows through {@link #refreshData(List)}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * Shows the given rows in place of the current ones.
	 */
	public abstract void refreshData(List<T> list);
}
