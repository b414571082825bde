/*
 * Renders coupon rows with an amount badge, a name, a condition text, an expiry line and, in
 * personal mode, a status icon. The coupon type string ("1", "2" or "3") picks the amount format,
 * the badge background and the description template. isPersonal is copied from the static
 * CommonListActivity.isPersonal once, in the constructor, so later changes to that flag do not
 * reach an existing adapter. Rows are recycled through a ViewCouponHoler kept as each row's tag.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.StoreCoupon;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的优惠券列表适配器
 * 
 */
public class CouponAdapter extends BaseListAdapter<StoreCoupon> {

    /** 满减优惠券 */
    private static final String COUPON_TYPE_REDUCTION = "1";
    /** 直减优惠券 */
    private static final String COUPON_TYPE_DIRECT_REDUCTION = "2";
    /** 折扣优惠券 */
    private static final String COUPON_TYPE_DISCOUNT = "3";
    private final Context context;
    /**
     * Final and shared with the caller; getCount and getItem treat a null list as empty.
     */
    private final List<StoreCoupon> couponList;
    private boolean isPersonal = false;

    /**
     * State codes compared against coupon.getState() in getView. Any other value leaves the icon
     * and the "unused" label as the recycled row last had them.
     */
    private static final int statusCanuse = 0;
    private static final int statusOverdue = 1;
    private static final int statusBeenused = 2;

    public CouponAdapter(Context context, List<StoreCoupon> couponList) {
        super();
        this.context = context;
        this.couponList = couponList;
        this.isPersonal = CommonListActivity.isPersonal;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getView is never asked for a row and never reads the
        // list.
        return couponList == null ? 0 : couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList == null ? null : couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCouponHoler holer;
        if (convertView == null) {
            holer = new ViewCouponHoler();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "coupon_history_item"), null);
            holer.pictrue = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "my_coupon_status"));
            holer.amountTv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "coupon_amount_tv"));
            holer.couponName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "my_coupon_name_tv"));
            holer.couponDesc = (TextView) convertView.findViewById(ResourceUtil.getId(context, "my_coupon_desc_tv"));
            holer.couponTime = (TextView) convertView.findViewById(ResourceUtil.getId(context, "my_coupon_time_tv"));
            holer.unused = (TextView) convertView.findViewById(ResourceUtil.getId(context, "unused"));

            convertView.setTag(holer);
        } else {
            holer = (ViewCouponHoler) convertView.getTag();
        }
        StoreCoupon coupon = couponList.get(position);
        // "##0.00" gives exactly two decimals, at least one integer digit and no grouping, e.g. 5
        // becomes "5.00" and 1234.5 becomes "1234.50".
        DecimalFormat df = new DecimalFormat("##0.00");
        // getCouponType must be non-null, since equals is called on it. Discount coupons show the
        // amount unformatted, followed by the "discount" string.
        if (coupon.getCouponType().equals(COUPON_TYPE_DISCOUNT)) {
            holer.amountTv.setText(coupon.getAmount() + context.getString(ResourceUtil.getStringId(context, "discount")));
            holer.amountTv.setBackgroundResource(ResourceUtil.getColorId(context, "coupon_background_type_three"));
        } else {
            // Types other than discount put the two-decimal amount into the "group_good_price"
            // template; only types "1" and "2" change the badge background, so other types keep
            // the recycled row's color.
            holer.amountTv.setText(String.format(context.getString(ResourceUtil.getStringId(context, "group_good_price")), df.format(coupon.getAmount())));
            if (coupon.getCouponType().equals(COUPON_TYPE_REDUCTION)) {
                holer.amountTv.setBackgroundResource(ResourceUtil.getColorId(context, "coupon_background_type_one"));
            } else if (coupon.getCouponType().equals(COUPON_TYPE_DIRECT_REDUCTION)) {
                holer.amountTv.setBackgroundResource(ResourceUtil.getColorId(context, "coupon_background_type_two"));
            }
        }
        if (coupon.getTitle() != null) {
            holer.couponName.setText(coupon.getTitle());
        }
        // Set after the title, so a non-null coupon number is what the name field ends up showing.
        if (coupon.getCouponSn() != null) {
            holer.couponName.setText(coupon.getCouponSn());
        }
        // The reduction type fills its template with the minimum spend (getMin_amount), while the
        // direct type uses the amount itself; other types leave the description unchanged.
        if (coupon.getCouponType().equals(COUPON_TYPE_DISCOUNT)) {
            holer.couponDesc.setText(context.getString(ResourceUtil.getStringId(context, "coupon_discount"), coupon.getAmount()));
        } else if (coupon.getCouponType().equals(COUPON_TYPE_REDUCTION)) {
            holer.couponDesc.setText(context.getString(ResourceUtil.getStringId(context, "coupon_restrictions"), df.format(coupon.getMin_amount())));
        } else if (coupon.getCouponType().equals(COUPON_TYPE_DIRECT_REDUCTION)) {
            holer.couponDesc.setText(context.getString(ResourceUtil.getStringId(context, "coupon_direct_restrictions"), df.format(coupon.getAmount())));
        }
        holer.couponTime.setText(context.getString(ResourceUtil.getStringId(context, "coupon_term"), coupon.getLastuseDate()));
        // Only in personal mode are the status icon and "unused" label touched; otherwise they
        // stay as the layout or a previous bind left them.
        if (isPersonal) {
            switch (coupon.getState()) {
                case statusCanuse:
                    holer.pictrue.setImageResource(ResourceUtil.getDrawableId(context, "coupon_canuse_icon"));
                    holer.unused.setVisibility(View.GONE);
                    // Only the usable state sets the row visible; the other two states do not
                    // change row visibility.
                    convertView.setVisibility(View.VISIBLE);
                    break;
                case statusOverdue:
                    holer.pictrue.setImageResource(ResourceUtil.getDrawableId(context, "coupon_due_icon"));
                    holer.unused.setVisibility(View.VISIBLE);
                    break;
                case statusBeenused:
                    holer.pictrue.setImageResource(ResourceUtil.getDrawableId(context, "coupon_beanused_icon"));
                    holer.unused.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Holds the six views looked up once per inflated row.
     */
    class ViewCouponHoler {
        private ImageView pictrue;
        private TextView amountTv;
        private TextView couponName;
        private TextView couponDesc;
        private TextView couponTime;
        private TextView unused;
    }

    @Override
    public void refreshData(List<StoreCoupon> data) {
        notifyDataSetChanged();
    }

}
