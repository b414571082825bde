/*
 * Shows second-level shop categories in a list where one row at a time carries a visible highlight
 * layout, and a tap on a row either moves the highlight or opens that category's goods list.
 * getView binds the name and shows the highlight only for the selected position. The tap handler
 * hides the remembered layouts, then either starts the common list screen for the row that is
 * already selected, or records the new selection, redraws and calls listShowTwo on the hosting
 * GoodsClassifyActivity. The context must be that activity for the cast in the handler.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.appplatform.sell.ui.GoodsClassifyActivity;

import java.util.List;

/**
 * Second-level category list. positionLast is the selected row, which getView highlights; rlLast
 * holds the highlight layout last selected and rlzero that of row 0, so a tap can clear both.
 */
public class SecondListAdapter extends BaseListAdapter<ShopCategory> {

	private Context context;
	private List<ShopCategory> list;
	public RelativeLayout rlLast;
	public RelativeLayout rlzero;
	/**
	 * Starts at 0, so the first row is highlighted until another row is tapped.
	 */
	private int positionLast = 0;

	public SecondListAdapter(Context context, List<ShopCategory> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null; its size is read on each call.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "shop_goods_sl_item"), null);
			holder.goodsName = (TextView) view.findViewById(ResourceUtil.getId(context, "shop_goods_name"));
			holder.itemLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "item_layout"));
			// The view first inflated for row 0 is kept as rlLast and rlzero.
			if (position == 0) {
				holder.itemLayout.setVisibility(View.VISIBLE);
				rlLast = holder.itemLayout;
				rlzero = holder.itemLayout;
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final ShopCategory shopSecond = list.get(position);
		holder.goodsName.setText(shopSecond.getName());
		// Row views are reused for other positions, so each row's highlight follows positionLast.
		holder.itemLayout.setVisibility(position == positionLast ? View.VISIBLE : View.GONE);
		
		// The handler reads the holder from the tapped view's tag, which is the holder of this
		// same row.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
                if (rlLast != null) {
                    rlLast.setVisibility(View.GONE);
                }
                if (rlzero != null) {
                    rlzero.setVisibility(View.GONE);
                }
                // tapping the already selected category keeps its highlight and opens its goods list
                if (position == positionLast) {
                	holder.itemLayout.setVisibility(View.VISIBLE);
                	Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.common.ui.CommonListActivity");
                	if(intent == null || intent.getComponent() == null){
                		return;
                	}
                	intent.putExtra("searchbean", shopSecond.getId());
                	intent.putExtra("parentname", shopSecond.getName());
                	// The classify list type selects the list on the opened screen.
                	intent.putExtra("common_listview_type", AppGrobalVars.G_LISTVIEW_CLASSIFY);
                	context.startActivity(intent);
                } else {
                    // Example: with row 0 selected, tapping row 3 hides row 0's layout, shows row
                    // 3's, sets positionLast to 3 and redraws, so getView then shows only row 3's
                    // highlight; a second tap on row 3 opens its goods list.
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    rlLast = holder.itemLayout;
                    positionLast = position;
                    notifyDataSetChanged();
                    ((GoodsClassifyActivity)context).listShowTwo(position);
                }
				
			}
		});
		

		return view;
	}

	@Override
	public void refreshData(List<ShopCategory> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	


	class ViewHolder {
		private TextView goodsName;
		private RelativeLayout itemLayout;
	}

}
