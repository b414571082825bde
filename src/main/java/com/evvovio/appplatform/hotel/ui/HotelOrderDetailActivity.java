/*
 * Shows one hotel order fetched from the server and lets the user cancel it. onCreate sets the
 * layout, init looks up the views and wires the cancel button, and getOrder then posts the
 * "orderId" intent extra with the activity itself as listener. onResponse hands the parsed
 * OrderInfoResult to paddingOrder, which fills the text views and appends one row for the room
 * plus one per extra service. Cancelling goes through a confirm dialog to cancelOrder, which
 * reports back through a result code and finishes. init must run before getOrder, because the
 * response handlers write into the views init looked up.
 */
package com.evvovio.appplatform.hotel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.appplatform.hotel.bean.OrderInfoBean;
import com.evvovio.appplatform.hotel.bean.OrderInfoResult;
import com.evvovio.appplatform.hotel.ui.adapter.HotelConsingneeAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class HotelOrderDetailActivity extends BaseActivity implements
        Response.Listener<Object>, Response.ErrorListener {
    /**
     * Set to this in onCreate before anything else and used for every ResourceUtil lookup, since
     * layouts, ids and strings are all resolved by name at runtime.
     */
    private Context context;
    //order
    private LinearLayout payLayout;
    /**
     * Points row; paddingOrder hides it when the order's integral is zero.
     */
    private RelativeLayout RlScore;
    /**
     * Container that paddingOrder appends inflated rows to; it is never cleared, so each call to
     * paddingOrder adds another set of rows.
     */
    private LinearLayout bedLayout;
    private MyGridView consigneeName;
    private TextView orderNumber;
    private TextView orderTime;
    private TextView purchase;
    private TextView vipName;
    private TextView orderMoney;
    private TextView score;
    private TextView hotelName;
    private VolleyHttpClient volleyHttpClient;
    /**
     * Last parsed order response; it is written in onResponse and then only used there to reach
     * its info bean.
     */
    private OrderInfoResult order;
    /**
     * Compared against both the order status (zero means payable) and the integral value (zero
     * means no points).
     */
    private static int ZERO = 0;
    /**
     * Always gives two decimals with no grouping, e.g. 5 becomes "5.00" and 1234.5 becomes
     * "1234.50".
     */
    private DecimalFormat format = new DecimalFormat("##0.00");

    //取消订单
    public void cancelOrder() {
        showProgress();
        final String strURL = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=unorder");
        Log.d("URL", strURL);
        Map<String, String> params = new HashMap<String, String>();
        // Same intent extra that getOrder sends, so both requests target the order this screen was
        // opened for.
        params.put("id", getIntent().getStringExtra("orderId"));// 订单Id
        volleyHttpClient.post(strURL, OrderInfoResult.class, null, params,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        cancelProgress();
                        showToast(ResourceUtil.getStringId(context, "operating_success"));
                        Intent intent = new Intent();
                        // The result code tells the calling screen the order was cancelled. The
                        // empty intent carries no extras.
                        setResult(AppGrobalVars.ORDER_RESULT_CODE, intent);
                        finish();
                    }
                }, null, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        cancelProgress();
                        showToast(ResourceUtil.getStringId(context, "operating_error"));
                    }
                }, false);
    }


    //订单详情
    public void getOrder() {
        // Passes this as both the success and the error listener, so results arrive in this
        // activity's onResponse and onErrorResponse.
        showProgress();
        final String strURL = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=orderinfo");
        Log.d("URL", strURL);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", getIntent().getStringExtra("orderId"));// 订单Id
        volleyHttpClient.post(strURL, OrderInfoResult.class, null, params, this, null, this, false);
    }

    /**
     * Looks up every view that paddingOrder and the click handler use; calling it before
     * setContentView would leave them null.
     */
    public void init() {
        super.setLeftButton();
        super.setTitleText(ResourceUtil.getStringId(context, "order_detail"));
        this.volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        RlScore = (RelativeLayout) findViewById(ResourceUtil.getId(context,
                "product_score"));
        score = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_product_score"));
        bedLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "product_list_layout"));
        orderNumber = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_order_number"));
        orderTime = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_order_time"));
        purchase = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_pay"));
        consigneeName = (MyGridView) findViewById(ResourceUtil.getId(context,
                "gridView"));
        vipName = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_order_vip"));
        orderMoney = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_product_price"));
        hotelName = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_hotel"));

        payLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "ll_pay"));

        // The pay label doubles as the cancel trigger: tapping it asks for confirmation before any
        // request is sent. The dialog reuses the version-update button strings for its labels.
        purchase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final CustomDialog.Builder builder = new CustomDialog.Builder(HotelOrderDetailActivity.this, ResourceUtil.getLayoutId(context, "alert_dialog"));
                builder.setTitle(ResourceUtil.getStringId(context, "order_cancel_title"));
                builder.setMessage(getString(ResourceUtil.getStringId(context, "order_cancel_text")));
                builder.setNegativeButton(
                        ResourceUtil.getStringId(context, "version_update_cancel"),
                        new android.content.DialogInterface.OnClickListener() {
                            // Empty listener, so choosing cancel sends no request.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.setPositiveButton(ResourceUtil.getStringId(context, "version_update_confirm"),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button leads to the unorder request.
                                cancelOrder();
                            }
                        });
                CustomDialog cd = builder.create();

                cd.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen with the application before the layout is set up.
        BaseApplication.getInstance().addActivity(this);
        context = this;
        super.setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_order"));
        super.onCreate(savedInstanceState);
        // Views must exist before the request starts, because its callbacks fill them.
        init();
        getOrder();
    }

    //错误监听
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        cancelProgress();
        // Builds the toast text from the error's status and message through Utils.error instead of
        // a fixed string.
        showToast(Utils.error(volleyError.mStatus, HotelOrderDetailActivity.this, volleyError.message));
    }

    //返回成功监听
    @Override
    public void onResponse(Object results) {
        cancelProgress();
        // The request was made with OrderInfoResult.class, which is why this cast matches; the
        // bean itself sits under getInfo.
        order = (OrderInfoResult) results;
        paddingOrder(order.getInfo());
    }

    public void paddingOrder(OrderInfoBean data) {
        // The pay layout is made visible only when status is zero; for any other status it keeps
        // whatever visibility the layout file gives it.
        if (data.getStatus() == ZERO) {//为0时 可以支付
            payLayout.setVisibility(View.VISIBLE);
        }

        orderNumber.setText(data.getOrderId());
        hotelName.setText(data.getEntityName());
        orderTime.setText(data.getCreatetime());
        //姓名
        consigneeName.setAdapter(new HotelConsingneeAdapter(HotelOrderDetailActivity.this, data.getNames()));
        vipName.setText(data.getName());
        orderMoney.setText(data.getDealPrice());//金额
        // Points shown are the per-unit integral times the order count, e.g. integral 50 with
        // count 3 shows "150"; an integral of zero hides the row instead.
        if (Integer.valueOf(data.getIntegral()) == ZERO) {// 积分
            RlScore.setVisibility(View.GONE);
        } else {
            score.setText(
                    String.valueOf(Integer.valueOf(data.getIntegral()) * Integer.valueOf(data.getOrdercount())));
        }

        // First row describes the booked room: house name, user price and the order count as
        // quantity.
        View childView = LayoutInflater.from(HotelOrderDetailActivity.this)
                .inflate(ResourceUtil.getLayoutId(context, "order_good_item"), null);
        TextView productName = (TextView) childView.findViewById(ResourceUtil.getId(context,
                "tv_product_name"));
        TextView productPrice = (TextView) childView.findViewById(ResourceUtil.getId(context,
                "tv_good_price"));
        TextView productNum = (TextView) childView.findViewById(ResourceUtil.getId(context,
                "tv_product_number"));

        productName.setText(data.getHousename());
        productPrice.setText(
                String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(data.getUserPrice())));
        productNum.setText("x" + data.getOrdercount());
        bedLayout.addView(childView);
        // Extra rows are added only when the server list is non-null and non-empty; otherwise the
        // room row is the only one.
        if (!(data.getServerlist() == null || data.getServerlist().isEmpty())) {//有附加服务时
            for (int j = 0; j < data.getServerlist().size(); j++) {
                View childServerView = LayoutInflater.from(HotelOrderDetailActivity.this)
                        .inflate(ResourceUtil.getLayoutId(context, "order_good_item"), null);
                TextView productServerName = (TextView) childServerView.findViewById(ResourceUtil.getId(context,
                        "tv_product_name"));
                TextView productServerPrice = (TextView) childServerView.findViewById(ResourceUtil.getId(context,
                        "tv_good_price"));
                TextView productServerNum = (TextView) childServerView.findViewById(ResourceUtil.getId(context,
                        "tv_product_number"));
                // Only the names "morning" and "bed" get localized labels; any other service name
                // leaves the name view as the layout defines it.
                if (data.getServerlist().get(j).getName().equals("morning")) {
                    productServerName.setText(getString(ResourceUtil.getStringId(context, "hotel_add_monring")));
                }
                if (data.getServerlist().get(j).getName().equals("bed")) {
                    productServerName.setText(getString(ResourceUtil.getStringId(context, "hotel_add_bed")));
                }

                // Each service uses the order's count as its quantity, the same as the room row.
                productServerNum.setText("x" + data.getOrdercount());
                productServerPrice.setText(
                        String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(data.getServerlist().get(j).getValue())));
                bedLayout.addView(childServerView);
            }
        }
    }
}
