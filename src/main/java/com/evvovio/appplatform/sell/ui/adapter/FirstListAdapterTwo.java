/*
 * Shows top-level shop categories in the same row layout as FirstListAdapter, with an icon, a name
 * and up to three child names joined by "/". Each tap, including a repeated tap on the same row,
 * marks that row, records positionLast, turns hadLine off, redraws and passes the position to the
 * TypeFragment through listShow. Unlike FirstListAdapter, the check mark does not depend on
 * whether the category has children. holer, holerLast and goodsNames are single fields shared by
 * all rows.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.appplatform.sell.ui.fragment.TypeFragment;

import java.util.List;

public class FirstListAdapterTwo extends BaseListAdapter<ShopCategory> {

    // 隐藏初次加载分类名消失的细线
    public boolean hadLine = true;
    /**
     * Receives each selected position through listShow; it must be non-null before the first
     * click.
     */
    private TypeFragment typeFragment;
    private Context context;
    private List<ShopCategory> list;
    private ImageLoader imageLoader;

    private static final int CATEGORY_TYPE = 3;
    private static final int CATEGORY_TYPES = 4;
    /**
     * One summary string for all rows, rebuilt on each getView before being set on that row.
     */
    private String goodsNames;
    private ViewHolder holer;
    private ViewHolder holerLast;
    /**
     * Position of the last clicked category, -1 before the first click. Row views are reused for
     * other positions, so getView sets every row's check mark from it.
     */
    private int positionLast = -1;

    public FirstListAdapterTwo(Context context, TypeFragment typeFragment, List<ShopCategory> data) {
        this.typeFragment = typeFragment;
        this.context = context;
        this.list = data;
        imageLoader = BaseApplication.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holer = new ViewHolder();
            LinearLayout itemConvertView = (LinearLayout) LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "shop_goods_fl_item"), null);
            holer.goodsImg = (ImageView) itemConvertView.findViewById(ResourceUtil.getId(context, "shop_goods_picture"));
            holer.choose = (ImageView) itemConvertView.findViewById(ResourceUtil.getId(context, "choose"));
            holer.goodsName = (TextView) itemConvertView.findViewById(ResourceUtil.getId(context, "shop_goods_name"));
            holer.goodsNameTwo = (TextView) itemConvertView.findViewById(ResourceUtil.getId(context, "shop_goods_classify"));
            holer.paddingLine = itemConvertView.findViewById(ResourceUtil.getId(context, "padding_line"));
            holer.lineView = itemConvertView.findViewById(ResourceUtil.getId(context, "line_view"));
            itemConvertView.setTag(holer);
            convertView = itemConvertView;
        } else {
            holer = (ViewHolder) convertView.getTag();
        }
        final ShopCategory item = list.get(position);
        imageLoader.displayImage(item.getIcon(), holer.goodsImg);
        holer.goodsName.setText(item.getName());

        final List<ShopCategory> child = item.getChild();
        // No children gives an empty summary; getChild must be non-null.
        if (child.size() == 0) {
            goodsNames = "";
        }
        // Zero to three children are all joined, e.g. X,Y,Z gives "X/Y/Z"; with zero the loop does
        // nothing and the empty summary stays.
        if (child.size() < CATEGORY_TYPES) {
            for (int i = 0; i < child.size(); i++) {
                if (i == 0) {
                    goodsNames = child.get(i).getName();
                } else {
                    goodsNames = goodsNames + "/" + child.get(i).getName();
                }
            }
        }
        // Four or more children show only the first three, e.g. A,B,C,D gives "A/B/C".
        if (child.size() >= CATEGORY_TYPES) {
            for (int i = 0; i < CATEGORY_TYPE; i++) {
                if (i == 0) {
                    goodsNames = child.get(i).getName();
                } else {
                    goodsNames = goodsNames + "/" + child.get(i).getName();
                }
            }

        }
        holer.goodsNameTwo.setText(goodsNames);
        // Reset on every bind because rows are recycled; only the recorded position shows the
        // check.
        holer.choose.setVisibility(position == positionLast ? View.VISIBLE : View.GONE);

        // hadLine is true until the first click; after that every row shows lineView instead of
        // paddingLine.
        if (hadLine) {
            holer.paddingLine.setVisibility(View.VISIBLE);
            holer.lineView.setVisibility(View.GONE);
        } else if (!hadLine) {
            holer.paddingLine.setVisibility(View.GONE);
            holer.lineView.setVisibility(View.VISIBLE);
        }

        // A listener is set on every bind and captures this bind's position, so a recycled row
        // reports the category it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken from the clicked row's tag, since the shared holer field may refer to the
                // last bound row.
                holer = (ViewHolder) v.getTag();
                if (holerLast != null) {
                    holerLast.choose.setVisibility(View.GONE);
                }
                holer.choose.setVisibility(View.VISIBLE);
                holerLast = holer;
                // Recorded before notifyDataSetChanged so that getView redraws the check mark from
                // the new position.
                positionLast = position;
                hadLine = false;
                notifyDataSetChanged();
                typeFragment.listShow(position);

            }
        });
        return convertView;
    }

    @Override
    public void refreshData(List<ShopCategory> data) {
        // Replaces the list reference; positionLast is kept, so the same index stays marked.
        this.list = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View paddingLine;
        private View lineView;
        private ImageView goodsImg;
        private TextView goodsName;
        private ImageView choose;
        private TextView goodsNameTwo;
    }

}
