package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.bean.RoomList;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.util.List;

/**
 * The rooms of a hotel, one name per row. HotelSimpleRoomListActivity builds it by reflection
 * through the (Context, List) constructor and opens the room itself on a row tap, so the rows
 * take no clicks.
 */
public class SimpleRoomListAdapter extends BaseListAdapter<RoomList> {

	private final Context context;
	private List<RoomList> list;

	/**
	 * Raw List because the screen builds this by reflection; the elements must still be RoomList,
	 * or getView throws ClassCastException when it reads a name.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public SimpleRoomListAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list whole; it must not be null, since getCount reads its size.
	 */
	@Override
	public void refreshData(List<RoomList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * The RoomList at the position; the screen reads it back on a tap.
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "simple_room_item"), parent, false);
			holder = new ViewHolder();
			holder.roomName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "simple_room_name"));
			// The holder rides on the row, so a recycled row skips the lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.roomName.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		private TextView roomName;
	}
}
