/*
 * Shows the signed-in user's shopping cart as a list, lets the user tick rows, change quantities
 * or delete rows, and hands the ticked rows to the order screen. The cart is fetched from the
 * server page by page, and the pages are gathered into one list before anything is drawn. The
 * fragment and its inner adapter share three pieces of state, all kept in step by row index: the
 * row list, the isCheck tick map and the running total productTotal. A full load builds a new
 * adapter, which resets every tick to true, and computePrice then derives the total and the settle
 * button's state from that map. Quantity edits and deletes are confirmed by the server before the
 * local rows are changed.
 */
package com.evvovio.appplatform.sell.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.GoodsItemList;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.ui.fragment.HomeFragment;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.ui.GrouponDetailDialogView;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能说明 - 购物车fragment
 */
public class ShoppingCartFragment extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {


    private ListView mProductListView;
    private TextView mProductTotalPrice;
    /**
     * Rows currently shown. onResume replaces it with an empty list before a reload, and
     * onResponse replaces it with the gathered pages. Once an adapter is built from it,
     * adapter.list is this same object, so removals in the adapter show up here too.
     */
    private List<GoodsItem> list;
    // The rows of the cart pages loaded so far; shown once the last page has come.
    private List<GoodsItem> cartPages;
    private CartAdapter adapter;
    /**
     * Tick state keyed by row index 0..size-1. computePrice and storageGoods read it by the same
     * index as list, so every shift in list must be mirrored here, as removePosition does.
     */
    private Map<Integer, Boolean> isCheck;
    /**
     * Sum of price times quantity over ticked in-stock rows. computePrice rebuilds it from zero,
     * while removePosition subtracts from it first.
     */
    private double productTotal;
    /**
     * Always prints two decimals with at least one integer digit, for example 12.5 becomes "12.50"
     * and 0 becomes "0.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    private Button mProductSettle;
    private ImageLoader imageLoader;
    private RelativeLayout cartNullLayout;
    private RelativeLayout mLoginLayout;
    private VolleyHttpClient volleyHttpClient;
    /**
     * Tracks whether rows show delete buttons. The title image toggles it, and each full cart load
     * resets it to false.
     */
    private boolean isEditModel = false;
    /**
     * Rows in this state show the none-stock label, cannot be ticked or edited, and are left out
     * of the total and the checkout.
     */
    private static final int STATE_NO = 1;
    /**
     * Upper bound handed to the quantity dialog.
     */
    private static final int MAX_BUY = 99;
    /**
     * Format string read in initViews. Each use fills it with one amount already formatted by
     * decimalFormat.
     */
    private String groupGoodPrice;
    /**
     * Holds the most recently built delete-confirmation dialog.
     */
    private CustomDialog dialog;
    private RelativeLayout mShoppingCartLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and every view id are looked up by name through ResourceUtil, so renaming a
        // resource breaks the lookup at run time, not at compile time.
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "activity_shopping_cart"), container, false);
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        // initViews must run before onResume, because onResume toggles the panels that it looks
        // up.
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Recomputes the total from scratch on every call. For example, two ticked in-stock rows at
     * 12.5 times 2 and 3.0 times 1 give 28.0, shown as "28.00". A total of zero, whether from an
     * empty list or nothing ticked, makes the settle button unclickable and swaps its background.
     */
    public void computePrice() {
        productTotal = 0;
        for (int i = 0; i < list.size(); i++) {
            // The stock check is needed as well as the tick, because a row that has not yet been
            // bound still has the true entry set by initMap.
            if (isCheck.get(i) && list.get(i).getState() != STATE_NO) {
                productTotal += list.get(i).getSpecs().getPrice()
                        * list.get(i).getGoodsNum();
            }
        }
        NumberFormat.getInstance().setGroupingUsed(false);
        // The total label starts hidden in initViews and becomes visible from the first
        // computation.
        mProductTotalPrice.setVisibility(View.VISIBLE);
        mProductTotalPrice.setText(String.format(groupGoodPrice, decimalFormat.format(productTotal)));
        if (productTotal == 0) {
            mProductSettle.setClickable(false);
            mProductSettle.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "big_gray_button_disable"));
        } else {
            mProductSettle.setClickable(true);
            mProductSettle.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "big_red_button_disable"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When signed out, only the login panel is shown, and the edit image is hidden because
        // there are no rows to edit.
        if (BaseApplication.getInstance().getUserInfo() == null) {
            titleImg.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            cartNullLayout.setVisibility(View.GONE);
            mShoppingCartLayout.setVisibility(View.GONE);
        } else {
            // When signed in, the cart reloads only if the refresh flag was set, for example by
            // opening a product detail or going to checkout; otherwise the rows already shown
            // stay.
            if (BaseApplication.getInstance().isRefreshCart()) {
                list = new ArrayList<GoodsItem>();
                getShoppingCart(1);
            }
        }
        //重置刷新购物车标志
        BaseApplication.getInstance().setRefreshCart(false);
    }

    @Override
    public void onResponse(Object response) {
        // A progress indicator is shown for each page request and dismissed for each page
        // response, so it reappears briefly between pages.
        mActivity.cancelProgress();
        GoodsItemList cartPage = (GoodsItemList) response;
        // A cart longer than one page is asked for page by page until its last page.
        cartPages.addAll(cartPage.getGoodsList());
        PageInfo pageInfo = cartPage.getPageinfo();
        // Example: with 3 total pages, the response for page 1 requests page 2 and returns, and
        // only the response for page 3 falls through. A missing page info is treated as the last
        // page.
        if (pageInfo != null && pageInfo.getCurrentPage() < pageInfo.getTotalPages()) {
            getShoppingCart(pageInfo.getCurrentPage() + 1);
            return;
        }
        // From here on, the fragment and the new adapter work on the gathered pages.
        list = cartPages;
        if (list.size() > 0) {
            // Each full load leaves edit mode and restores the edit drawable, so the title image
            // and isEditModel agree.
            isEditModel = false;
            setImg(ResourceUtil.getDrawableId(getActivity(), "compile"));
            mLoginLayout.setVisibility(View.GONE);
            cartNullLayout.setVisibility(View.GONE);
            mShoppingCartLayout.setVisibility(View.VISIBLE);
            // The new adapter rebuilds isCheck with every row ticked, so ticks made before a
            // reload are not kept.
            adapter = new CartAdapter(getActivity(), list);
            mProductListView.setAdapter(adapter);
            // Runs after the adapter is built, because computePrice reads the isCheck map that the
            // adapter's constructor creates.
            computePrice();
        } else {
            // The old adapter still holds the previous list object, so clearing it empties the
            // rows still on screen.
            if (adapter != null) {
                adapter.list.clear();
                adapter.notifyDataSetChanged();
            }
            mLoginLayout.setVisibility(View.GONE);
            cartNullLayout.setVisibility(View.VISIBLE);
            mShoppingCartLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Cached responses are ignored, and the cart is drawn only from network responses.
     */
    @Override
    public void onCacheResponse(Object response) {

    }

    /**
     * Binds each row of list, writes tick changes into the fragment's isCheck, and recomputes the
     * fragment's total whenever a tick or a removal changes it.
     */
    @SuppressLint("UseSparseArrays")
    class CartAdapter extends BaseAdapter {

        public List<GoodsItem> list;
        private Context context;
        /**
         * Per-adapter copy of edit mode, set through setEditModel and read on each bind.
         */
        private boolean isModel = false;

        public CartAdapter(Context context, List<GoodsItem> list) {
            this.context = context;
            this.list = list;
            initMap();
        }

        /**
         * Every index starts ticked. Out-of-stock rows are set back to false only when initData
         * binds them.
         */
        public void initMap() {
            isCheck = new HashMap<Integer, Boolean>();
            for (int i = 0; i < list.size(); i++) {
                isCheck.put(i, true);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GoodsItem getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // A view is inflated once and then recycled. Its holder is kept in the view's tag to
            // avoid repeated findViewById calls.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "shopping_cart_item"), null);
                viewHolder.checkBox = (CheckBox) view.findViewById(ResourceUtil.getId(context, "checkbox"));
                viewHolder.imageView = (ImageView) view.findViewById(ResourceUtil.getId(context, "product_image"));
                viewHolder.mTvProductTitle = (TextView) view.findViewById(ResourceUtil.getId(context, "product_name"));
                viewHolder.productNum = (TextView) view.findViewById(ResourceUtil.getId(context, "product_num"));
                viewHolder.mTvNowPrice = (TextView) view.findViewById(ResourceUtil.getId(context, "now_price"));
                viewHolder.mTvActPrice = (TextView) view.findViewById(ResourceUtil.getId(context, "act_price"));
                viewHolder.mTvNoneStock = (TextView) view.findViewById(ResourceUtil.getId(context, "none_stock"));
                viewHolder.productSpec = (TextView) view.findViewById(ResourceUtil.getId(context, "product_spec"));
                viewHolder.deleteBtnFalse = (Button) view.findViewById(ResourceUtil.getId(context, "btn_delete_false"));
                viewHolder.mProductPriceLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "product_price_layout"));
                viewHolder.deleteBtn = (Button) view.findViewById(ResourceUtil.getId(context, "btn_delete"));

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final GoodsItem goodsItem = getItem(position);
            // Every listener is set again on each bind, because a recycled view may have shown a
            // different row before.
            initData(viewHolder, goodsItem, position, view);
            return view;
        }

        /**
         * Opens the quantity dialog for one row. The local quantity changes only after the server
         * accepts the edit.
         */
        class ChooseChangeLisener implements View.OnClickListener {
            private final ViewHolder viewHolder;
            private final GoodsItem goodsItem;

            public ChooseChangeLisener(final ViewHolder viewHolder, final GoodsItem goodsItem, int position) {
                this.viewHolder = viewHolder;
                this.goodsItem = goodsItem;
            }

            @Override
            public void onClick(View view) {

                final GrouponDetailDialogView detailDialogView = new GrouponDetailDialogView(getActivity(), null);
                // The dialog starts from the quantity currently displayed in the row, which
                // initData set from getGoodsNum, and is capped at MAX_BUY.
                detailDialogView.setData(Integer.valueOf(viewHolder.productNum.getText().toString().trim()), MAX_BUY);
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                builder.setTitle(getString(ResourceUtil.getStringId(context, "num_choose_dialog_title")));
                builder.setContentView(detailDialogView);
                builder.setPositiveButton(ResourceUtil.getStringId(context, "common_title_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The soft keyboard is hidden on both buttons, because the dialog content
                        // may have opened it.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(viewHolder.productNum.getWindowToken(), 0);
                        // The dialog's number is sent as a string, and modifyCartGoods parses it
                        // again once the edit succeeds.
                        modifyCartGoods(viewHolder, goodsItem, detailDialogView.getCurrentNum());
                    }
                });
                builder.setNegativeButton(ResourceUtil.getStringId(context, "version_update_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(viewHolder.productNum.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });
                CustomDialog customDialog = builder.create();
                Utils.setCustomDialogSize(customDialog, getActivity());
                customDialog.show();
            }
        }

        private void initData(final ViewHolder viewHolder, final GoodsItem goodsItem, final int position, View convertView) {
            // The new listener is set before the setChecked calls below. Any state change they
            // cause is therefore written to this row's index and recomputes the total, not the
            // index of the row this view showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(new CheckOnCheckChangeListener(position));
            GoodSpac spacs = goodsItem.getSpecs();
            imageLoader.displayImage(Utils.appendUrl(goodsItem.getImgUrl()), viewHolder.imageView);

            viewHolder.mTvProductTitle.setText(goodsItem.getName());
            viewHolder.productNum.setText(String.valueOf(goodsItem.getGoodsNum()));

            // A market price of zero hides the struck-through price, and only the spec price is
            // shown.
            if (goodsItem.getMarketPrice() == 0) {
                viewHolder.mTvNowPrice.setVisibility(View.GONE);
            } else {
                viewHolder.mTvNowPrice.setVisibility(View.VISIBLE);
                viewHolder.mTvNowPrice.setText(String.format(groupGoodPrice, decimalFormat.format(goodsItem.getMarketPrice())));
                viewHolder.mTvNowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //删除线
            }
            // The active price comes from the spec, the same value that computePrice and
            // storageGoods use.
            viewHolder.mTvActPrice.setText(String.format(groupGoodPrice, decimalFormat.format(goodsItem.getSpecs().getPrice())));

            viewHolder.productNum.setOnClickListener(new ChooseChangeLisener(viewHolder, goodsItem, position));

            // The spec line is hidden when all four spec names are empty. Otherwise the "standard"
            // label is followed by the four values joined with no separator.
            if (TextUtils.isEmpty(spacs.getSpec_1_name()) && TextUtils.isEmpty(spacs.getSpec_2_name()) && TextUtils.isEmpty(spacs.getSpec_3_name()) && TextUtils.isEmpty(spacs.getSpec_4_name())) {
                viewHolder.productSpec.setVisibility(View.GONE);
            } else {
                viewHolder.productSpec.setVisibility(View.VISIBLE);
                viewHolder.productSpec.setText(getString(ResourceUtil.getStringId(context, "standard")) + spacs.getSpec_1() + spacs.getSpec_2() + spacs.getSpec_3() + spacs.getSpec_4());
            }
            // Clearing the tick here keeps out-of-stock rows out of the total and the checkout.
            // The setChecked call may fire the listener set above, which recomputes the total.
            if (goodsItem.getState() == STATE_NO) {
                viewHolder.mTvNoneStock.setVisibility(View.VISIBLE);
                isCheck.put(position, false);
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setClickable(false);
                viewHolder.productNum.setClickable(false);
            } else {
                viewHolder.mTvNoneStock.setVisibility(View.GONE);
                // In-stock rows show the tick stored for their index, so recycled views keep each
                // row's own state.
                viewHolder.checkBox.setChecked(isCheck.get(position));
                viewHolder.checkBox.setClickable(true);
                viewHolder.productNum.setClickable(true);
            }

            // In edit mode, the delete button replaces the checkbox and price area. The
            // placeholder button is INVISIBLE here, so it keeps its space, but GONE otherwise.
            if (isModel) {
                viewHolder.deleteBtnFalse.setVisibility(View.INVISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.mProductPriceLayout.setVisibility(View.GONE);
                viewHolder.deleteBtn.setVisibility(View.VISIBLE);
                viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time travels through the confirmation
                        // dialog to removePosition.
                        deleteDialog(goodsItem.getId(), position, goodsItem);

                    }
                });
            } else {
                viewHolder.deleteBtnFalse.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.mProductPriceLayout.setVisibility(View.VISIBLE);
                viewHolder.deleteBtn.setVisibility(View.GONE);
            }

            // The whole row opens the product detail screen with the item passed as a serializable
            // extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //若购物车点击跳转详情则设置刷新购物车标志
                    BaseApplication.getInstance().setRefreshCart(true);
                    Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
                    // The detail screen opens only when the intent resolves to a component;
                    // otherwise the tap does nothing, although the refresh flag is already set.
                    if (intent != null && intent.getComponent() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("productbean", goodsItem);
                        intent.putExtra("activity_type", "common");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

        }

        class ViewHolder {
            CheckBox checkBox;
            ImageView imageView;
            TextView mTvProductTitle;
            TextView mTvNowPrice;
            TextView mTvActPrice;
            TextView mTvNoneStock;
            TextView productNum;
            TextView productSpec;
            Button deleteBtnFalse;
            LinearLayout mProductPriceLayout;
            Button deleteBtn;
        }

        /**
         * Each tick change updates this row's entry and recomputes the total and the settle
         * button.
         */
        class CheckOnCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
            /**
             * checkBox所在的position
             */
            private int position;

            public CheckOnCheckChangeListener(int position) {
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck.put(position, isChecked);
                computePrice();
            }

        }

        /**
         * The new mode is drawn only after notifyDataSetChanged, which the title-image listener
         * calls right after this.
         */
        public void setEditModel(boolean isEditModel) {
            this.isModel = isEditModel;
        }

        /**
         * Takes this row's amount off the running total before the row leaves the list, because
         * the price and quantity are read from it; computePrice then sets the total and the settle
         * button from the rows left.
         */
        public void removePosition(int position) {
            // 只有计入总价的商品才从总价中扣除
            if (isCheck.get(position) && list.get(position).getState() != STATE_NO) {
                productTotal -= list.get(position).getSpecs().getPrice()
                        * list.get(position).getGoodsNum();
            }
            mProductTotalPrice.setText(String.format(groupGoodPrice, decimalFormat.format(productTotal)));
            // Rows after the removed one move up by one index, and their ticks move with them.
            list.remove(position);
            // Example: ticks [T,F,T,F], removing index 1 leaves indices 1 and 2 holding the old
            // values of 2 and 3, giving [T,T,F] plus a stale key 3.
            for (int i = position; i < list.size(); i++) {
                isCheck.put(i, isCheck.get(i + 1));
            }
            // The stale last key is dropped, so the keys again run from 0 to size-1.
            isCheck.remove(list.size());
            computePrice();
            // An emptied cart shows the empty panel and hides the edit image, since nothing is
            // left to edit.
            if (list.size() == 0) {
                titleImg.setVisibility(View.GONE);
                mLoginLayout.setVisibility(View.GONE);
                cartNullLayout.setVisibility(View.VISIBLE);
                mShoppingCartLayout.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * mTopLayout, mTitleText, mBack, titleImg, themeStyle, setImg and setLeftButton are not
     * declared in this class, so they come from HomeFragment.
     */
    private void initViews(View view) {
        imageLoader = BaseApplication.getInstance().getImageLoader();
        cartNullLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "rl_cart_null"));
        mProductListView = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "listview"));
        mProductSettle = (Button) view.findViewById(ResourceUtil.getId(getActivity(), "product_settle"));
        mProductTotalPrice = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "product_price"));
        mLoginLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "mystore_none_relative"));
        mShoppingCartLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "shopping_cart_layout"));

        mTopLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(getActivity(), "common_title_layout"));
        mTitleText = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
        mBack = (Button) view.findViewById(ResourceUtil.getId(getActivity(), "btn_title_left"));
        // Loaded before its first use below and before any computePrice call.
        groupGoodPrice = getString(ResourceUtil.getStringId(getActivity(), "group_good_price"));
        // Theme colours are applied only when a theme is present and the colour string is
        // non-empty.
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
            mTopLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
        }
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlefontcolor())) {
            mTitleText.setTextColor(Utils.getSimpleColor(themeStyle.getTitlefontcolor()));
        }
        setLeftButton();
        setTitleText(ResourceUtil.getStringId(getActivity(), "nav_cart"));
        mProductTotalPrice.setText(String.format(groupGoodPrice, 0.0));
        titleImg = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "btn_title"));
        setImg(ResourceUtil.getDrawableId(getActivity(), "compile"));
        // The edit image starts hidden until a cart is shown.
        titleImg.setVisibility(View.GONE);
        mProductSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去结算
                storageGoods();
            }
        });
        // Flips edit mode and its drawable, then pushes the mode to the adapter and redraws every
        // row.
        titleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditModel) {
                    setImg(ResourceUtil.getDrawableId(getActivity(), "submit"));
                    isEditModel = true;
                } else {
                    setImg(ResourceUtil.getDrawableId(getActivity(), "compile"));
                    isEditModel = false;
                }
                adapter.setEditModel(isEditModel);
                adapter.notifyDataSetChanged();
            }
        });

        view.findViewById(ResourceUtil.getId(getActivity(), "mystore_login_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.UserLogin");
                if (intent != null && intent.getComponent() != null) {
                    // The request code is matched in onActivityResult to reload the cart after
                    // login.
                    startActivityForResult(intent, AppGrobalVars.G_USER_LOGIN_REQUESTCODE);
                }
            }
        });

        mProductTotalPrice.setVisibility(View.GONE);
    }

    /**
     * Collects the ticked in-stock rows into GoodDetail records, hands them to the order screen
     * and sets the refresh flag, so returning here reloads the cart.
     */
    private void storageGoods() {
        //去结算后返回时刷新购物车
        BaseApplication.getInstance().setRefreshCart(true);
        final List<GoodDetail> trueCartList = new ArrayList<GoodDetail>();
        for (int i = 0; i < list.size(); i++) {
            // Out-of-stock rows are skipped here as in computePrice: one never bound still has
            // its entry true.
            if(isCheck.get(i) && list.get(i).getState() != STATE_NO){
                GoodsItem goodsItem = list.get(i);
                GoodDetail goodDetail = new GoodDetail();
                goodDetail.setGoodsId(goodsItem.getId());
                goodDetail.setGoods_name(goodsItem.getName());
                goodDetail.setBuyNum(goodsItem.getGoodsNum());
                goodDetail.setShop_price(goodsItem.getSpecs().getPrice());
                goodDetail.setGiveIntegral(goodsItem.getIntegration());
                goodDetail.setIs_shopping(goodsItem.getIs_shopping());
                goodDetail.setSpacId(goodsItem.getSpecs().getSpec_id());
                trueCartList.add(goodDetail);
            }

        }
        // The list is stored through a static setter on ShopHomeActivity before the order screen
        // starts.
        ShopHomeActivity.setGoodsItems(trueCartList);
        Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.AddOrderActivity");
        if (intent != null && intent.getComponent() != null) {
            intent.putExtra("activity_type", "common");
            startActivity(intent);
        }
    }

    /**
     * A page of 1 starts a new accumulator, and onResponse appends each later page to it. Every
     * caller reaches this only while a user is signed in, which the user_id lookup below requires.
     */
    private void getShoppingCart(int page) {
        mActivity.showProgress();
        if (page == 1) {
            cartPages = new ArrayList<GoodsItem>();
        }
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getShoppingCart");
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", BaseApplication.getInstance().getUserInfo().getUserid());
        params.put("token", BaseApplication.getInstance().getmToken());
        // Asks for the given page with 8 records per page.
        params.put("pageRecords", String.valueOf(AppGrobalVars.G_DEFAULT_PAGECOUNT));
        params.put("currentPage", String.valueOf(page));
        // The fragment itself receives the success and error callbacks, and onResponse drives the
        // paging.
        volleyHttpClient.post(url, GoodsItemList.class, null, params, ShoppingCartFragment.this, null, ShoppingCartFragment.this, false);
    }

    /**
     * Sends the new quantity for one row and spec. On success, the row's quantity, the total and
     * the rows are updated.
     */
    private void modifyCartGoods(final CartAdapter.ViewHolder viewHolder, final GoodsItem goodsItem, final String goodNum) {
        mActivity.showProgress();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart");
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", BaseApplication.getInstance().getUserInfo().getUserid());
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("operating", "edit");
        params.put("goodsId", goodsItem.getId());
        params.put("good_num", goodNum);
        // A row whose spec has no id is sent with spec_id "0".
        if (goodsItem.getSpecs().getSpec_id() == null) {
            params.put("spec_id", "0");
        } else {
            params.put("spec_id", goodsItem.getSpecs().getSpec_id());
        }
        volleyHttpClient.post(url, BaseResponse.class, null, params, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                mActivity.cancelProgress();
                // The quantity is parsed from the dialog string only after success, so a failed
                // request leaves the row and total unchanged.
                goodsItem.setGoodsNum(Integer.valueOf(goodNum));
                computePrice();
                adapter.notifyDataSetChanged();
            }
        }, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mActivity.cancelProgress();
                mActivity.showToast(Utils.error(error.mStatus,
                        getActivity(), error.message));
            }
        }, false);
    }

    /**
     * Asks for confirmation before any delete request is sent. Cancel only dismisses the dialog.
     */
    private void deleteDialog(final String goodsId, final int position, final GoodsItem goodsItem) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(getString(ResourceUtil.getStringId(getActivity(), "confirm_detele_goods")));
        builder.setTitle(getString(ResourceUtil.getStringId(getActivity(), "hint")));
        builder.setPositiveButton(getString(ResourceUtil.getStringId(getActivity(), "version_update_confirm")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteProduct(goodsId, position, goodsItem);
            }
        });

        builder.setNegativeButton(getString(ResourceUtil.getStringId(getActivity(), "cancel")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the delete for one row and spec. Only after the server accepts it is the row removed
     * locally, by the position captured when the row was bound.
     */
    public void deleteProduct(final String goodsId, final int position, final GoodsItem goodsItem) {
        mActivity.showProgress();
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart");
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", BaseApplication.getInstance().getUserInfo().getUserid());
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("operating", "delete");
        params.put("goodsId", goodsId);
        if (goodsItem.getSpecs().getSpec_id() == null) {
            params.put("spec_id", "0");
        } else {
            params.put("spec_id", goodsItem.getSpecs().getSpec_id());
        }

        volleyHttpClient.post(url, BaseResponse.class, null, params, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                mActivity.cancelProgress();
                mActivity.showToast(ResourceUtil.getStringId(getActivity(),
                        "delete_success"));
                // removePosition adjusts the total, shifts the ticks and shows the empty panel if
                // this was the last row.
                adapter.removePosition(position);
            }
        }, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mActivity.cancelProgress();
                mActivity.showToast(Utils.error(error.mStatus,
                        getActivity(), error.message));
            }
        }, false);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AppGrobalVars.G_USER_LOGIN_REQUESTCODE:
                if (BaseApplication.getInstance().getUserInfo() != null) {
                    mLoginLayout.setVisibility(View.GONE);
                    getShoppingCart(1);
                } else {
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mShoppingCartLayout.setVisibility(View.GONE);
                    cartNullLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
