/*
 * Shows a list of guest names in a grid, one inflated cell per name, reusing recycled cells
 * through the TextView stored as each cell's tag.
 */
package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.util.List;

/**
 * The guests of a hotel order, one name per cell of the order detail's grid.
 */
public class HotelConsingneeAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Held by reference, so getCount and getView read its current contents on every call; it must
	 * not be null.
	 */
	private final List<String> names;

	public HotelConsingneeAdapter(Context context, List<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since a name carries no id of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "hotel_consignee_item"), parent, false);
			name = (TextView) convertView.findViewById(ResourceUtil.getId(context, "hotel_consignee_name"));
			// A recycled cell then reaches its name view through the tag, skipping the lookup in
			// the else branch.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(names.get(position));
		return convertView;
	}
}
