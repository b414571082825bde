/*
 * Shows companies in a list, one row per CompanyItem with its name, phone and address. getView
 * inflates the "company_item" layout by resource name only when no recycled row is offered, keeps
 * its three TextViews in a HolderView stored as the row's tag, and then fills them from the item
 * at that position. refreshData swaps in a new list reference and calls notifyDataSetChanged so
 * the list asks for its rows again.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.CompanyItem;

import java.util.List;

public class CompanyListAdapter extends BaseListAdapter<CompanyItem> {

	private Context context;
	/**
	 * Backing rows for getCount, getItem and getView; all three call it directly, so it must be
	 * non-null while the adapter is attached.
	 */
	private List<CompanyItem> companyList;

	public CompanyListAdapter(Context context, List<CompanyItem> data) {
		this.context = context;
		this.companyList = data;
	}

	@Override
	public int getCount() {
		return companyList.size();
	}

	@Override
	public Object getItem(int position) {
		return companyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow position, not company, and change when
		// refreshData reorders the list.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// A null convertView means no row can be recycled, so a row is inflated and its views are
		// looked up once; a recycled row reuses the holder from its tag and skips findViewById.
		if (convertView == null) {

			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "company_item"), null);
			holder.companyName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "company_name"));
			holder.companyTel = (TextView) convertView.findViewById(ResourceUtil.getId(context, "company_tel"));
			holder.companyAddress = (TextView) convertView.findViewById(ResourceUtil.getId(context, "company_address"));
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// All three fields are set on every call, so a recycled row never keeps the previous
		// company's text.
		CompanyItem item = companyList.get(position);
		// The item's own value is shown when Utils.isNotEmpty returns true, and the fixed resource
		// string is shown otherwise. The name, phone and address checks all follow this same
		// pattern.
		if (Utils.isNotEmpty(item.getName())) {
			holder.companyName.setText(item.getName());
		} else {
			holder.companyName.setText(context.getString(ResourceUtil.getStringId(context, "get_company_name")));
		}
		if (Utils.isNotEmpty(item.getTel())) {
			holder.companyTel.setText(item.getTel());
		} else {
			holder.companyTel.setText(context.getString(ResourceUtil.getStringId(context, "get_company_phone")));
		}
		if (Utils.isNotEmpty(item.getAddress())) {
			holder.companyAddress.setText(item.getAddress());
		} else {
			holder.companyAddress.setText(context.getString(ResourceUtil.getStringId(context, "get_company_address")));
		}
		return convertView;
	}

	@Override
	public void refreshData(List<CompanyItem> data) {
		// Replaces the reference rather than editing the old list; notifyDataSetChanged then makes
		// the view call getCount and getView again.
		this.companyList = data;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's TextViews so a recycled row is filled without new lookups.
	 */
	class HolderView {
		private TextView companyName;
		private TextView companyTel;
		private TextView companyAddress;
	}

}
