/*
 * Confirms a shopping order before it is sent. onCreate calls initViews, which resolves views by
 * name and then calls initData; initData reads the goods from ShopHomeActivity, builds one row and
 * one GoodsCondition per item, and sets the starting totals. Address, courier and coupon come back
 * from picker screens through onActivityResult, and each one updates the shared condition object
 * and prices. After any change to productPrice, expressPrice, couponPrice or isTypeDiscount,
 * computePrice must run again. verify lets addOrder post the JSON only once an address and a
 * courier are set, and onResponse opens the order detail or shows a toast, then finishes the
 * screen.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.DefaultAddress;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.AddOrderConditionBean;
import com.evvovio.appplatform.sell.bean.DeliveryAddress;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.bean.GoodsCondition;
import com.evvovio.appplatform.sell.bean.OrderResultBean;
import com.evvovio.appplatform.sell.bean.ProductDetailCondition;
import com.evvovio.appplatform.sell.bean.StoreCoupon;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 */
public class AddOrderActivity extends BaseActivity implements
        Response.Listener<Object>, Response.CacheListener<Object>,
        Response.ErrorListener {
    /**
     * 更改地址标识号
     */
    public final static int CHOOSE_ADDRESS = 0x01;
    /**
     * 更改快递标识号
     */
    public final static int CHOOSE_EXPRESS = 0x02;
    /**
     * Static, so every instance shares this id. It is resolved in initViews and compared against
     * clicks in onClick, like the other rId fields.
     */
    private static int rIdTvTitleRight;
    private TextView tvProductScore;// 商品积分
    private TextView tvGoodsScore;// 商品赠送积分
    private static int rIdBtnCommitOrder;
    private static int rIdChooseAddress = 0;
    private static int rIdChooseCoupon;
    private TextView expressMoney;
    private EditText productMessage;
    private TextView couponMoney;
    private TextView couponName;
    private TextView expressName;
    private TextView addressName;
    private VolleyHttpClient volleyHttpClient;
    private Context context;
    private String activityType;// 标记购买商品的类型
    private RelativeLayout chooseAddress;
    private RelativeLayout chooseExpress;
    private RelativeLayout chooseCoupon;
    private Button commitOrder;
    private TextView productTotalPrice;
    private TextView orderTotalPrice;
    private TextView orderTotalScore;
    private RelativeLayout productScoreLayout;
    private RelativeLayout productPriceLayout;
    private LinearLayout goodsLayout;
    private LinearLayout coupon;
    private ImageView select;// 优惠券选中图标
    private ImageView cancel;// 优惠券取消
    private int rIdChooseExpress;
    private int rIdCancel;
    private String groupGoodPrice;
    private String sendMoney;
    private String score;
    private String stringCouponMoney;
    private int goodsScore = 0;// 商品赠送总积分
    /**
     * Sum of score times buy count for the points-mall goods; addOrder sends it as the integral
     * value.
     */
    private int productScore;// 商品总积分
    /**
     * Sum of unit price times buy count, not rounded. It stays 0 for points-mall orders.
     */
    private double productPrice;// 商品总价
    private double expressPrice = 0;// 物流价格
    /**
     * Holds a fixed deduction, or a multiplier when isTypeDiscount is true; computePrice reads it
     * differently in each case.
     */
    private double couponPrice = 0;// 优惠券价格
    /**
     * The displayed and submitted total. computePrice derives it from productPrice, expressPrice
     * and couponPrice.
     */
    private double orderPrice;
    /**
     * Public static, so it outlives this screen; it is set false after an address is picked in
     * onActivityResult.
     */
    public static boolean ISCHANGE = true;
    public static String ISIDCHANGE = "";
    private List<GoodDetail> details;
    private UserInfo userInfo;
    /**
     * Kept in goods order, in step with goodsConditions; chooseExpressed scans it to decide the
     * shipping fee.
     */
    private final List<Boolean> freeShippingFlags = new ArrayList<Boolean>();
    private DecimalFormat format = new DecimalFormat("##0.00");
    /**
     * Request wrapper that addOrder fills with condition and goodsConditions before serializing
     * it.
     */
    private final AddOrderConditionBean bean = new AddOrderConditionBean();
    /**
     * Order header that collects the address id, shipping id and fee, and the coupon id as the
     * user makes choices; addOrder adds the remaining fields.
     */
    private final ProductDetailCondition condition = new ProductDetailCondition();
    private final List<GoodsCondition> goodsConditions = new ArrayList<GoodsCondition>();
    private boolean isTypeDiscount = false;
    private static final String PRICE_FORMAT = "0.00";
    /**
     * Used in two ways: subtracted from the courier price when a free-shipping good is present,
     * and used as the divisor that turns a discount coupon amount into a multiplier.
     */
    private static final int PRICE_TEMP = 10;
    /**
     * Coupon type value that puts onActivityResult on the multiplier path instead of the fixed
     * deduction path.
     */
    private static final String COUPON_TYPE_DISCOUNT = "3";

    // 按选择的快递计算价格
    private void chooseExpressed(ExpressBean bean) {
        // Applies the chosen courier. The shipping id is always stored; the fee depends on the
        // order type and on whether any good ships free. Each branch refreshes the displayed fee
        // and recomputes and shows the total.
        expressName.setText(bean.getName());
        condition.setShippingid(String.valueOf(bean.getSendtype_id()));
        // Resets the fee first, so the request carries 0 if no later branch sets it.
        condition.setShippingfee(String.valueOf(0));
        // For common and points-mall orders the free-shipping flags decide the fee; every other
        // type pays the full courier price.
        if (activityType.equals("common")
                || activityType.equals("integralMall")) {
            // When freeShippingFlags is empty this loop never runs, so the fee stays 0 and neither
            // expressPrice nor the shown fee changes.
            for (int i = 0; i < freeShippingFlags.size(); i++) {
                if (freeShippingFlags.get(i)) {
                    // The first free-shipping good settles the fee and the method returns. A
                    // courier price of 15 gives a fee of 5; a price of 8 or 10 gives 0.
                    if (bean.getPrice() > PRICE_TEMP) {
                        condition.setShippingfee(String.valueOf(bean.getPrice()
                                - PRICE_TEMP));
                        expressMoney
                                .setText(String.format(sendMoney, format
                                        .format(bean.getPrice() - PRICE_TEMP)));
                        expressPrice = bean.getPrice() - PRICE_TEMP;
                        computePrice();
                        orderTotalPrice.setText(String.format(groupGoodPrice,
                                format.format(orderPrice)));
                        return;
                    } else {
                        condition.setShippingfee(String.valueOf(0.0));
                        expressMoney.setText(String.format(sendMoney,
                                format.format(0.0)));
                        expressPrice = 0;
                        computePrice();
                        orderTotalPrice.setText(String.format(groupGoodPrice,
                                format.format(orderPrice)));
                        return;
                    }
                } else if (i == freeShippingFlags.size() - 1) {
                    // Reached only at the last index when no good had the free-shipping flag set,
                    // so the full courier price applies. For example, 12 gives a fee of 12.
                    condition.setShippingfee(String.valueOf(bean.getPrice()));
                    expressMoney.setText(String.format(sendMoney,
                            format.format(bean.getPrice())));
                    expressPrice = bean.getPrice();
                    computePrice();
                    orderTotalPrice.setText(String.format(groupGoodPrice,
                            format.format(orderPrice)));
                }
            }
        } else {
            // Other order types take the courier price as it stands, with no deduction.
            condition.setShippingfee(String.valueOf(bean.getPrice()));
            expressMoney.setText(String.format(sendMoney,
                    format.format(bean.getPrice())));
            expressPrice = bean.getPrice();
            computePrice();
            orderTotalPrice.setText(String.format(groupGoodPrice,
                    format.format(orderPrice)));
        }
    }

    // 初始化页面数据
    private void initData() {
        // With grouping off, the formatted prices below show as 1234.50 and not 1,234.50.
        format.setGroupingUsed(false);
        // Goods come from ShopHomeActivity, and onDestroy removes them through the same class.
        // activityType from the launching intent chooses the pricing branch used here and in
        // chooseExpressed, addOrder and onResponse.
        details = ShopHomeActivity.getGoodsItems();
        activityType = getIntent().getStringExtra("activity_type");
        // With no logged-in user none of the rows, totals or default address are filled in.
        if (userInfo != null) {
            DefaultAddress defaultAddress = userInfo.getDefaultAddress();
            if (defaultAddress != null
                    && !defaultAddress.getAddressdetail().equals("")) {
                addressName.setText(defaultAddress.getAddressdetail());
                condition.setAddressid(String.valueOf(defaultAddress
                        .getAddress_id()));
            }
            // Points-mall orders hide the coupon section and relabel the commit button.
            if (activityType.equals("integralMall")) {
                coupon = (LinearLayout) findViewById(ResourceUtil.getId(
                        context, "coupon"));
                coupon.setVisibility(View.GONE);
                commitOrder.setText(ResourceUtil.getStringId(context,
                        "now_pay"));
            }
            // Each good adds one view row, one GoodsCondition and one free-shipping flag, in list
            // order.
            if (!details.isEmpty()) {
                for (int i = 0; i < details.size(); i++) {
                    GoodsCondition goodsCondition = new GoodsCondition();
                    GoodDetail good = details.get(i);
                    goodsCondition.setGoodsid(good.getGoodsId());
                    goodsCondition.setSpecid(good.getSpacId());
                    goodsCondition.setGoodsnumber(String.valueOf(good
                            .getBuyNum()));
                    View goods = LayoutInflater.from(this).inflate(
                            ResourceUtil.getLayoutId(context,
                                    "order_good_item"), null);
                    TextView productName = (TextView) goods.findViewById(ResourceUtil
                            .getId(context, "tv_product_name"));
                    TextView goodPrice = (TextView) goods
                            .findViewById(ResourceUtil.getId(context,
                                    "tv_good_price"));
                    TextView productCount = (TextView) goods
                            .findViewById(ResourceUtil.getId(context,
                                    "tv_product_number"));
                    productName.setText(good.getGoods_name());
                    productCount.setText(String.format(
                            getString(ResourceUtil.getStringId(context,
                                    "buy_num")), good.getBuyNum()));
                    // Gift points add up for every order type. Two items giving 5 points each add
                    // 10.
                    goodsScore += (good.getGiveIntegral() * good.getBuyNum());
                    if (activityType.equals("integralMall")) {
                        goodPrice.setText(String.format(score,
                                good.getScore()));
                        productScore += (good.getScore() * good.getBuyNum());
                        // For points-mall goods the score, not money, is sent as the goods price,
                        // and productPrice is left at 0.
                        goodsCondition.setGoodsprice(good.getScore());
                    } else if (activityType.equals("common")) {
                        goodPrice.setText(String.format(groupGoodPrice,
                                format.format(good.getShop_price())));
                        productPrice += (good.getShop_price() * good
                                .getBuyNum());
                        // The unit price is rounded to two decimals, as the formatter shows it,
                        // before it is sent, while productPrice keeps the unrounded product.
                        goodsCondition.setGoodsprice(new BigDecimal(good.getShop_price())
                                .setScale(2, RoundingMode.HALF_EVEN).doubleValue());
                    } else {
                        goodPrice.setText(String.format(groupGoodPrice,
                                format.format(good.getActivity_price())));
                        productPrice += (good.getActivity_price() * good
                                .getBuyNum());
                        // Same two-decimal HALF_EVEN rounding as the common branch, here applied
                        // to the activity price.
                        goodsCondition.setGoodsprice(new BigDecimal(good.getActivity_price())
                                .setScale(2, RoundingMode.HALF_EVEN).doubleValue());
                    }
                    // Appended in the same iteration as the GoodsCondition, so index i in both
                    // lists refers to the same good.
                    freeShippingFlags.add(good.isFreeShipping());
                    goodsConditions.add(goodsCondition);
                    goodsLayout.addView(goods);
                }
            }
            // The starting total is the goods alone. Shipping and coupon are added later through
            // computePrice.
            orderPrice = productPrice;
            String addScore = getString(ResourceUtil.getStringId(context,
                    "add_score"));
            // Points-mall orders show score totals and fixed zero money totals; the other types
            // hide the score layouts and show the money totals.
            if (activityType.equals("integralMall")) {
                productPriceLayout.setVisibility(View.GONE);
                tvProductScore.setText(String.format(score, productScore));
                orderTotalScore.setText(String.format(score, productScore));
                tvGoodsScore.setText(String.format(addScore, goodsScore));
                productTotalPrice.setText(String.format(groupGoodPrice, "0.00"));
                orderTotalPrice.setText(String.format(groupGoodPrice, "0.00"));
            } else {
                productScoreLayout.setVisibility(View.GONE);
                tvProductScore.setVisibility(View.GONE);
                tvGoodsScore.setText(String.format(addScore, goodsScore));
                productTotalPrice.setText(String.format(groupGoodPrice,
                        format.format(productPrice)));
                orderTotalPrice.setText(String.format(groupGoodPrice,
                        format.format(orderPrice)));
            }
            // Coupon and shipping start at zero until the user picks them.
            couponMoney.setText(String.format(stringCouponMoney,
                    format.format(0.0)));
            expressMoney.setText(String.format(sendMoney,
                    format.format(0.0)));
        }
    }

    private void initViews() {
        // Layout ids and strings are looked up by name through ResourceUtil, which uses the
        // context field, so onCreate must set context before this runs.
        volleyHttpClient = BaseApplication.getInstance()
                .getVolleyHttpClient();
        super.setLeftButton();
        super.setTitleText(ResourceUtil.getStringId(context,
                "confirm_order"));
        tvProductScore = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_good_score"));
        tvGoodsScore = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_goods_score"));
        orderTotalScore = (TextView) findViewById(ResourceUtil.getId(context,
                "order_total_score"));
        // The resolved ids are kept in fields because onClick tells the clicked view apart by
        // comparing v.getId() with them.
        rIdBtnCommitOrder = ResourceUtil.getId(context, "btn_commit_order");
        commitOrder = (Button) findViewById(rIdBtnCommitOrder);
        expressMoney = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_send_money"));
        productMessage = (EditText) findViewById(ResourceUtil.getId(context,
                "et_message"));
        couponMoney = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_coupon_money"));
        couponName = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_coupon_name"));
        expressName = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_express"));
        addressName = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_address"));
        select = (ImageView) findViewById(ResourceUtil.getId(context,
                "select"));
        rIdCancel = ResourceUtil.getId(context, "cancel");
        cancel = (ImageView) findViewById(rIdCancel);
        productPriceLayout = (RelativeLayout) findViewById(ResourceUtil
                .getId(context, "product_price_layout"));
        productScoreLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
                context, "product_score_layout"));
        cancel.setOnClickListener(this);
        rIdChooseAddress = ResourceUtil.getId(context, "choose_address");
        chooseAddress = (RelativeLayout) findViewById(rIdChooseAddress);
        chooseAddress.setOnClickListener(this);
        rIdChooseExpress = ResourceUtil.getId(context, "choose_express");
        chooseExpress = (RelativeLayout) findViewById(rIdChooseExpress);
        chooseExpress.setOnClickListener(this);
        rIdChooseCoupon = ResourceUtil.getId(context, "choose_coupon");
        chooseCoupon = (RelativeLayout) findViewById(rIdChooseCoupon);
        chooseCoupon.setOnClickListener(this);
        commitOrder.setOnClickListener(this);
        productTotalPrice = (TextView) findViewById(ResourceUtil.getId(context,
                "product_total_price"));
        orderTotalPrice = (TextView) findViewById(ResourceUtil.getId(context,
                "order_total_price"));
        goodsLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "product_list_layout"));
        // This id is resolved for onClick, but no listener is attached to the view in this method.
        rIdTvTitleRight = ResourceUtil.getId(context, "tv_title_right");
        // These format strings must be loaded before initData, which uses them for every price and
        // score label.
        groupGoodPrice = getString(ResourceUtil.getStringId(context,
                "group_good_price"));
        sendMoney = getString(ResourceUtil.getStringId(context, "send_money"));
        score = getString(ResourceUtil.getStringId(context, "score"));
        stringCouponMoney = getString(ResourceUtil.getStringId(
                context, "coupon_money"));
        // Read before initData, which needs it to fill the page; addOrder and onResponse also use
        // it.
        userInfo = BaseApplication.getInstance().getUserInfo();
        productMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // 屏蔽回车键换行
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    // Returning true marks the enter-key event as handled, so the action stops
                    // there.
                    return true;
                }
                return false;
            }
        });
        // Runs last, after all views, format strings and userInfo are ready.
        initData();
    }

    /**
     * 进行商品订单的添加操作
     */
    public void addOrder() {
        // The progress shown here is hidden in onResponse or onErrorResponse.
        showProgress();
        condition.setToken(BaseApplication.getInstance()
                .getmToken());
        condition.setUserid(userInfo.getUserid());
        condition.setPostscript(productMessage.getText().toString()
                .trim());
        // Sends the unrounded goods sum and the current total. chooseExpressed and
        // onActivityResult must already have run computePrice for the total to include shipping
        // and coupon.
        condition.setGoodsamount(productPrice);
        condition.setIntegral(String.valueOf(productScore));
        condition.setOrderamount(orderPrice);
        // Non-common orders also carry the activity type and the actId extra from the launching
        // intent.
        if (!activityType.equals("common")) {
            condition.setExtensioncode(activityType);
            condition.setExtensionid(getIntent()
                    .getStringExtra("actId"));
        }

        // bean and condition are long-lived fields, so calling this again sends them with the
        // latest values.
        bean.setDetail(condition);
        bean.setGoods(goodsConditions);
        // The whole order travels as one JSON string under the form key params.
        String jsonData = Utils.createOrderBeanToJson(bean);
        Log.d("Json", jsonData);
        String url = Utils
                .createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_addOrder");
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", jsonData);
        // This activity handles the response, the cache and the error callbacks for the request.
        volleyHttpClient.post(url, OrderResultBean.class, null, params, this,
                this, this, false);
    }

    /**
     * 总金额
     */
    public void computePrice() {
        // Discount mode scales only the goods and then adds shipping. For example, goods 100,
        // multiplier 0.8 and shipping 5 give 85. Fixed mode subtracts and floors at 0, so goods
        // 100, shipping 5 and coupon 120 give 0.
        if (isTypeDiscount) {
            orderPrice = productPrice * couponPrice + expressPrice;
        } else {
            // A fixed coupon larger than the goods and shipping brings the total to 0, as the
            // coupon result handler shows it.
            orderPrice = Math.max(0, productPrice + expressPrice - couponPrice);
        }

    }

    /*
     * 
     * @see com.evvovio.appplatform.common.ui.BaseActivity#onActivityResult(int,
     * int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        StoreCoupon couponbean;
        // A result without data is ignored whatever the resultCode, so backing out of a picker
        // changes nothing.
        if (data != null) {
            switch (requestCode) {
            case CHOOSE_EXPRESS:
                ExpressBean bean = (ExpressBean) data.getSerializableExtra("express");
                chooseExpressed(bean);
                break;
            case AppGrobalVars.G_PARAMS_ORDERUSECOUPONCODE:
                couponbean = (StoreCoupon) data.getSerializableExtra("readusebean");
                // The coupon id is stored for the order; the cancel button in onClick clears it
                // again.
                condition.setCouponid(couponbean.getId());
                if (couponbean.getTitle() != null) {
                    couponName.setText(couponbean.getTitle());
                }
                if (couponbean.getCouponSn() != null) {
                    // Runs after the title check, so a non-null coupon number replaces the title
                    // in the label.
                    couponName.setText(couponbean.getCouponSn());
                }
                // The label and couponPrice both depend on the type: a discount shows the amount
                // with a discount suffix, a fixed coupon shows the amount as money.
                if (couponbean.getCouponType().equals(COUPON_TYPE_DISCOUNT)) {
                    couponMoney.setText(couponbean.getAmount()
                            + getString(ResourceUtil.getStringId(
                                    context, "discount")));
                    // The amount divided by 10 becomes the multiplier that computePrice applies to
                    // productPrice.
                    couponPrice = couponbean.getAmount() / PRICE_TEMP;
                    isTypeDiscount = true;
                    computePrice();
                } else {
                    couponMoney.setText(String.format(stringCouponMoney, couponbean.getAmount()));
                    isTypeDiscount = false;
                    couponPrice = couponbean.getAmount();
                    computePrice();
                }
                // A total of 0 or less is shown as 0.
                if (orderPrice > 0) {
                    orderTotalPrice.setText(String.format(groupGoodPrice,
                            format.format(orderPrice)));
                } else {
                    orderTotalPrice.setText(String.format(groupGoodPrice,
                            format.format(0)));
                }
                select.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                break;
            case AppGrobalVars.G_PARAMS_ORDERUSEADDRESSCODE:
                DeliveryAddress deliveryAddress = (DeliveryAddress) data
                        .getSerializableExtra("readusebean");
                // A missing district becomes an empty string, so the label does not show the word
                // null.
                String district = deliveryAddress.getDistrict() == null ? ""
                        : deliveryAddress.getDistrict();
                addressName.setText(deliveryAddress.getProvince() + " "
                        + deliveryAddress.getCity() + " " + district + " "
                        + deliveryAddress.getAddress());
                condition.setAddressid(deliveryAddress.getAddress_id());
                // These public static fields record the chosen address id where other classes can
                // read it after this screen ends.
                AddOrderActivity.ISCHANGE = false;
                AddOrderActivity.ISIDCHANGE = deliveryAddress.getAddress_id();
                break;
            default:
                break;
            }

        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.evvovio.appplatform.common.ui.BaseActivity#onCacheResponse(java.lang
     * .Object)
     */
    @Override
    public void onCacheResponse(Object response) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.appplatform.common.ui.BaseActivity#onClick(android.view.
     * View)
     */
    @Override
    public void onClick(View v) {
        // BaseActivity sees every click first; the branches below then match the click against the
        // stored ids.
        super.onClick(v);
        if (v.getId() == rIdChooseAddress) {
            Intent intent = Utils.intentEPortal(context,
                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
            // Each picker opens only when Utils.intentEPortal returns an intent whose target class
            // resolved; otherwise the click does nothing.
            if (intent != null && intent.getComponent() != null) {
                intent.putExtra("common_listview_type",
                        AppGrobalVars.G_LISTVIEW_ADDRESS);// 收货地址类型
                intent.putExtra("parentname",
                        this.getString(ResourceUtil.getStringId(context,
                                "center_address")));
                intent.putExtra("common_ispersonal", true);
                startActivityForResult(intent, AppGrobalVars.G_PARAMS_ORDERUSEADDRESSCODE);
            }
        } else if (v.getId() == rIdChooseExpress) {
            Intent intent = Utils.intentEPortal(context,
                    "com.evvovio.appplatform.sell.ui.ChooseExpressActivity");
            if (intent != null && intent.getComponent() != null) {
                startActivityForResult(intent, CHOOSE_EXPRESS);
            }
        } else if (v.getId() == rIdChooseCoupon) {// 选择优惠券
            Intent intent = Utils.intentEPortal(context,
                    "com.evvovio.appplatform.common.ui.CommonListActivity");
            if (intent != null && intent.getComponent() != null) {
                intent.putExtra("common_listview_type",
                        AppGrobalVars.G_LISTVIEW_MY_COUPONS);
                intent.putExtra("parentname",
                        this.getString(ResourceUtil.getStringId(context,
                                "please_select_getcoupon")));
                intent.putExtra("common_ispersonal", true);
                intent.putExtra("common_isbuy", true);
                // Passes the current total, which already includes shipping and any applied
                // coupon, to the coupon list.
                intent.putExtra("good_price", orderPrice);
                startActivityForResult(intent, AppGrobalVars.G_PARAMS_ORDERUSECOUPONCODE);
            }
        } else if (v.getId() == rIdTvTitleRight) {
            // Runs the address and courier checks without submitting, unlike the commit button.
            verify(false);
        } else if (v.getId() == rIdBtnCommitOrder) {// 提交订单
            verify(true);
        } else if (v.getId() == rIdCancel) {
            // Removing the coupon also clears the discount mode, so computePrice uses the fixed
            // amount path with 0, and the coupon id, so the order is sent without it.
            isTypeDiscount = false;
            condition.setCouponid(null);
            couponName
                    .setText(ResourceUtil.getStringId(context,
                            "use_coupons"));
            couponMoney.setText(String.format(stringCouponMoney, 0.0));
            couponPrice = 0;
            computePrice();
            orderTotalPrice.setText(String.format(groupGoodPrice,
                    format.format(orderPrice)));
            select.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.evvovio.appplatform.common.ui.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before BaseActivity.onCreate runs, and context is assigned before
        // initViews, which needs it for every lookup.
        super.setContentView(ResourceUtil.getLayoutId(this,
                "activity_add_order"));
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whether or not an order was placed, so leaving this screen removes the goods it was
        // opened with through ShopHomeActivity.
        ShopHomeActivity.removeGoods();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.evvovio.framework.volley.Response.ErrorListener#onErrorResponse(com
     * .evvovio.framework.volley.VolleyError)
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides the progress started in addOrder and shows a message built from the error status
        // and text.
        super.cancelProgress();
        showToast(Utils.error(error.mStatus, this, error.message));
    }

    /**
     * 处理提交订单的返回结果
     */
    @Override
    public void onResponse(Object response) {
        // Each successful submit flags the cart for refresh and then finishes this screen,
        // whatever branch is taken.
        super.cancelProgress();
        Intent intent;
        OrderResultBean bean = (OrderResultBean) response;
        // 标记购物车需要刷新
        BaseApplication.getInstance()
                .setRefreshCart(true);
        // Only the local user copy is changed. Starting with 500 points, an order using 300 leaves
        // 200.
        int integralBefore = userInfo.getIntegral_amount();// 购买商品前原有积分
        if (bean.getDetail().getExtension_code().equals("integralMall")) {// 处理可能部分支付积分
            userInfo.setIntegral_amount(integralBefore - bean.getDetail().getIntegral());// 商品购买后，剩余的积分
            // A points order that still owes money goes to the order detail for payment; a points
            // order that owes nothing only shows a success toast.
            if (bean.getDetail().getOrder_amount() > 0) {
                intent = Utils
                        .intentEPortal(
                                context,
                                "com.evvovio.appplatform.sell.ui.OrderDetailActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("detailOrder", bean);
                    intent.putExtra("orderId", bean.getDetail()
                            .getOrder_id());
                    intent.putExtra("activity_type", activityType);
                    intent.putExtra("order_type", 0);
                    startActivity(intent);
                }
            } else {
                showToast(ResourceUtil.getStringId(context,
                        "buy_success"));
            }
        } else {// 在普通购买时产生的订单要跳转到详情进行支付
            // Orders that are not from the points mall always open the detail screen, carrying the
            // response, the order id and the activity type.
            intent = Utils
                    .intentEPortal(context,
                            "com.evvovio.appplatform.sell.ui.OrderDetailActivity");

            if (intent != null && intent.getComponent() != null) {
                intent.putExtra("detailOrder", bean);// 将订单detail带过去
                intent.putExtra("orderId", bean.getDetail().getOrder_id());// 将订单的id带过去
                intent.putExtra("activity_type", activityType);// 将商品类型带过去
                intent.putExtra("order_type", 0);
                startActivity(intent);
            }
        }

        // Called on every branch, so returning from the detail screen does not show this form
        // again.
        finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evvovio.appplatform.common.ui.BaseActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 验证
     */
    public void verify(boolean isCommit) {
        // Address is checked before courier, and only the first missing one is reported. The
        // shipping id is set only in chooseExpressed, so a courier must always be picked, while
        // the address can come from the default in initData.
        if (TextUtils.isEmpty(condition.getAddressid())) {
            showToast(ResourceUtil.getStringId(context,
                    "please_select_address"));
        } else if (TextUtils.isEmpty(condition.getShippingid())) {
            showToast(ResourceUtil.getStringId(context,
                    "please_select_express"));
        } else if (isCommit) {
            // Only the commit button reaches this, by passing true.
            addOrder();
        }
    }
}
