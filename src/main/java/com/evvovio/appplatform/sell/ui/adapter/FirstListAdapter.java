/*
 * Lists top-level shop categories, each row showing an icon, a name and up to three child names
 * joined by "/". The first tap on a row selects it: positionLast is recorded, hadLine is turned
 * off, the list redraws and the host GoodsClassifyActivity is told through listShow. Tapping the
 * already selected row instead opens CommonListActivity for that category. The context must be a
 * GoodsClassifyActivity for the first-tap path. holer, holerLast and goodsNames are single fields
 * shared by all rows and reassigned on each bind or click.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.ShopCategory;
import com.evvovio.appplatform.sell.ui.GoodsClassifyActivity;

import java.util.List;

/**
 * Adapter for top-level categories. The selected row is tracked by its position, and hadLine
 * switches which divider every row shows.
 */
public class FirstListAdapter extends BaseListAdapter<ShopCategory> {

    // 隐藏初次加载分类名消失的细线
    public boolean hadLine = true;
    private Context context;
    private List<ShopCategory> list;
    /**
     * Taken from the application so all rows share one image loader.
     */
    private ImageLoader imageLoader;

    /**
     * With CATEGORY_TYPES (4) or more children only the first CATEGORY_TYPE (3) names are joined,
     * e.g. A,B,C,D,E gives "A/B/C".
     */
    private static final int CATEGORY_TYPE = 3;
    private static final int CATEGORY_TYPES = 4;
    /**
     * One summary string for all rows, rebuilt on each getView before being set on that row.
     */
    private String goodsNames;
    private ViewHolder holer;
    private ViewHolder holerLast;
    /**
     * Position of the selected category, -1 before the first click. Row views are reused for other
     * positions, so getView sets every row's check mark from it.
     */
    private int positionLast = -1;

    public FirstListAdapter(Context context, List<ShopCategory> data) {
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
        // A new row is inflated only when none is recycled; its views are cached in a holder
        // stored as the row's tag.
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
        // No children gives an empty summary; getChild must be non-null, since its size is read
        // directly.
        if (child.size() == 0) {
            goodsNames = "";
        }
        // One to three children are all joined, e.g. A,B gives "A/B".
        if (child.size() > 0 && child.size() < CATEGORY_TYPES) {
            for (int i = 0; i < child.size(); i++) {
                if (i == 0) {
                    goodsNames = child.get(i).getName();
                } else {
                    goodsNames = goodsNames + "/" + child.get(i).getName();
                }
            }
        }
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
        // The check mark shows only on the selected position and only when that category has
        // children; it is reset on every bind because rows are recycled.
        holer.choose.setVisibility(position == positionLast && child.size() > 0 ? View.VISIBLE : View.GONE);

        // hadLine stays true until the first selection; after that every row shows lineView
        // instead of paddingLine.
        if (hadLine) {
            holer.paddingLine.setVisibility(View.VISIBLE);
            holer.lineView.setVisibility(View.GONE);
        } else if (!hadLine) {
            holer.paddingLine.setVisibility(View.GONE);
            holer.lineView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind and captures this position, item and child list, so
        // a recycled row always acts for the category it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read from the clicked row's tag, since the shared holer field may point at
                // whichever row was bound last.
                holer = (ViewHolder) v.getTag();
                if (holerLast != null) {
                    holerLast.choose.setVisibility(View.GONE);
                }
                if (child.size() == 0) {
                    holer.choose.setVisibility(View.GONE);
                } else {
                    holer.choose.setVisibility(View.VISIBLE);
                }

                notifyDataSetChanged();
                // A second tap on the selected position opens the classify list for that category
                // instead of selecting it again.
                if (position == positionLast) {
                    // The intent is started only when Utils.intentEPortal resolves it to a
                    // component. The classify list type is passed.
                    Intent comIntent = Utils.intentEPortal(context, "com.evvovio.appplatform.common.ui.CommonListActivity");
                    if (comIntent != null) {
                        if (comIntent.getComponent() != null) {
                            // The category id is sent as "searchbean" and its name as
                            // "parentname".
                            comIntent.putExtra("searchbean", item.getId());
                            comIntent.putExtra("parentname", item.getName());
                            comIntent.putExtra("common_listview_type", AppGrobalVars.G_LISTVIEW_CLASSIFY);
                            context.startActivity(comIntent);
                        }
                    }
                } else {
                    // The new selection is recorded before notifyDataSetChanged, so the redraw
                    // marks the check from the updated positionLast; the activity is then told
                    // which position to show.
                    holerLast = holer;
                    positionLast = position;
                    hadLine = false;
                    notifyDataSetChanged();
                    ((GoodsClassifyActivity) context).listShow(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public void refreshData(List<ShopCategory> data) {
        // Replaces the list reference; positionLast is kept, so the same position stays marked in
        // the new data.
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
