/*
 * Binds a list of LogisticsBean entries to list rows, one row per entry, and reuses each inflated
 * row through a ViewHolder kept in the row's tag. getView fills a row from the entry at its
 * position: a background color that alternates by row, the timestamp split into date and time
 * fields, the distribution text, and a set of images that differs between the first row and every
 * other row. Layout, view and color ids are looked up by name through ResourceUtil on each call.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.LogisticsBean;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
	private static final int SIXTEEN = 16;
	private static final int ELEVEN = 11;
	private static final int TWO = 2;
	private static final int TEN = 10;
	private Context con;
	/**
	 * Holds the caller's list reference as given; getCount reads its size on every call, so the
	 * list must not be null.
	 */
	private List<LogisticsBean> list;

	public LogisticsAdapter(Context context, List<LogisticsBean> mainNewlist) {
		con = context;
		this.list = mainNewlist;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads entries from list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A null view means no row can be recycled, so the layout is inflated and its child views
		// are looked up once and cached in the tag; otherwise the cached holder is reused.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(con).
					inflate(ResourceUtil.getLayoutId(con, "logistics_item"), null);
			holder.item = (LinearLayout) view.findViewById(ResourceUtil.getId(con, "item"));
			holder.days = (TextView) view.findViewById(ResourceUtil.getId(con, "days"));
			holder.time = (TextView) view.findViewById(ResourceUtil.getId(con, "time"));
			holder.delivery = (TextView) view.findViewById(ResourceUtil.getId(con, "delivery"));
			holder.arrive = (ImageView) view.findViewById(ResourceUtil.getId(con, "arrive"));
			holder.pass = (ImageView) view.findViewById(ResourceUtil.getId(con, "pass"));
			holder.line = (ImageView) view.findViewById(ResourceUtil.getId(con, "line"));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Even positions get white and odd positions gray, e.g. rows 0, 2 and 4 are white and rows
		// 1 and 3 are gray.
		if (position % TWO == 0) {
			holder.item.setBackgroundColor(con.getResources().getColor(ResourceUtil.getColorId(con,"white")));
		} else {
			holder.item.setBackgroundColor(con.getResources().getColor(ResourceUtil.getColorId(con,"gray_eeeeee")));
		}
		// A time of at least 10 chars fills the date field with its first 10 chars; of at least 16
		// fills the time field with chars 11 to 15, e.g. "2015-03-08 14:25:00" gives "2015-03-08"
		// and "14:25". Shorter or null values empty the field, which a recycled row may have filled.
		String timer = list.get(position).getTime();
		// date part "yyyy-MM-dd" and time part "HH:mm" of the timestamp
		if (timer != null && timer.length() >= TEN) {
		    holder.days.setText(timer.substring(0, TEN));
		} else {
		    holder.days.setText("");
		}
		if (timer != null && timer.length() >= SIXTEEN) {
		    holder.time.setText(timer.substring(ELEVEN, SIXTEEN));
		} else {
		    holder.time.setText("");
		}
		holder.delivery.setText(list.get(position).getDistribution());
		// Only row 0 shows the arrive image and hides the line; every later row shows pass and
		// line instead. Each branch sets all three views because a recycled row keeps its earlier
		// visibility.
		if (position == 0) {
			holder.line.setVisibility(View.INVISIBLE);
			holder.arrive.setVisibility(View.VISIBLE);
			holder.pass.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.arrive.setVisibility(View.GONE);
			holder.pass.setVisibility(View.VISIBLE);
		}
		return view;
	}

	class ViewHolder {
		private LinearLayout item;
		private TextView days;
		private TextView time;
		private TextView delivery;
		private ImageView arrive;
		private ImageView pass;
		private ImageView line;
		
	}
}
