/*
 * Builds a home screen with a banner carousel, a grid of up to ten category cells and a
 * recommended-goods block. onCreateView inflates the layout and initViews binds the views, then
 * starts requestMallHome. Its CategoryList response reaches onResponse, which fills the banner and
 * grid through paddingData and then chains requestMallRecomGoodHome. That second request's
 * anonymous listener stores goodsHomeItem and bindType and fills the list. onClick reads
 * categories, bindType and goodsHomeItem, which only these two responses set, and the empty
 * onCacheResponse means only the network response ever fills the screen.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.GoodHomeResult;
import com.evvovio.appplatform.common.bean.GoodsHomeItem;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.RecommGoodsAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;
import com.evvovio.zgctjy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateCateRecommGoods extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener, View.OnClickListener {

    /**
     * PAGE_ONE is 0 and indexes the first banner; the COLNUM_* values size the three cell arrays
     * and map each clicked cell to its index in categories.
     */
    private static final int COLNUM_ZERO = 0, PAGE_ONE = 0, COLNUM_FIVE = 5, COLNUM_TWO = 2, COLNUM_ONE = 1, COLNUM_SEVEN = 7, COLNUM_THREE = 3,
        COLNUM_EIGHT = 8, COLNUM_NINE = 9, COLNUM_TEN = 10, COLNUM_FOUR = 4, COLNUM_SIX = 6;

    private ImageLoader imageLoader;

    private VolleyHttpClient volleyHttpClient;

    private ImageAdapter imageAdapter;

    private TextView imageTitle;

    /**
     * Parallel arrays where index i holds the container, icon and label of grid cell i; onClick
     * maps R.id.colnum1 to index 0 and R.id.colnum10 to index 9.
     */
    private LinearLayout[] column = new LinearLayout[COLNUM_TEN];
    private ImageView[] columnImg = new ImageView[COLNUM_TEN];
    private TextView[] columnText = new TextView[COLNUM_TEN];

    private ViewPager viewPager;

    private CirclePageIndicator indicator;

    private ThemeStyle themeStyle;

    private List<Banner> bannerList;

    private List<Category> categories;

    private ScrollView scroll;

    private LinearLayout homeRootLayout;

    private MyListView listView;

    private RelativeLayout recommendGoods;

    private TextView recommendGoodsName;

    /**
     * Set only by the recommended-goods response and read by the recommend_goods branch of
     * onClick.
     */
    private GoodsHomeItem goodsHomeItem;

    /**
     * Stays null until the recommended-goods response arrives; onClick ignores taps on the header
     * while it is null.
     */
    private String bindType;

    private FrameLayout bannerLayout;

    /**
     * Resolves a view from its id name at run time through ResourceUtil, so initViews can build
     * the ten cell names in a loop instead of using ten R.id constants.
     */
    private View getViewById(View parent, String id) {
        return parent.findViewById(ResourceUtil.getId(mActivity, id));
    }

    private void initViews(View root) {
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        imageLoader = BaseApplication.getInstance().getImageLoader();
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        unexpected = (FrameLayout) root.findViewById(R.id.home_unexpected_layout);
        bannerLayout = (FrameLayout) root.findViewById(R.id.fl);
        homeRootLayout = (LinearLayout) root.findViewById(R.id.home_layout);
        // initHeadView
        imageTitle = (TextView) root.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) root.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) root.findViewById(R.id.list_banner_viewpager_indicator);
        scroll = (ScrollView) root.findViewById(R.id.scrollview);
        listView = (MyListView) root.findViewById(R.id.listview);
        String[] resNum = getResources().getStringArray(R.array.numberRoomNum);
        String colstr;
        // For each i, builds the name "colnum" plus resNum[i], then adds "_img" and "_tv" to find
        // the cell's icon and label, so the numberRoomNum array needs at least ten entries.
        for (int i = COLNUM_ZERO; i < COLNUM_TEN; i++) {
            colstr = "colnum" + resNum[i];
            column[i] = (LinearLayout) getViewById(root, colstr);
            columnImg[i] = (ImageView) getViewById(root, colstr + "_img");
            columnText[i] = (TextView) getViewById(root, colstr + "_tv");
        }
        recommendGoodsName = (TextView) root.findViewById(R.id.recommend_goods_name);
        recommendGoods = (RelativeLayout) root.findViewById(R.id.recommend_goods);
        // Only the header gets its click listener here; paddingData adds listeners only to grid
        // cells that receive a category, so cells beyond the category count stay unclickable.
        recommendGoods.setOnClickListener(this);
        // Asks the scroll view to bring the banner pager into view, so the page opens at its top.
        scroll.requestChildFocus(viewPager, null);
        // Starts the first of the two chained requests; the second is sent from onResponse.
        requestMallHome();
    }

    /**
     * Builds the carousel on the first call and only swaps in the new data on later calls. Callers
     * must pass a non-empty bannerList, because the first title is read from index 0; the
     * offscreen limit equals the banner count, so every page stays alive.
     */
    public void addHeadView() {
        if (imageAdapter == null) {
            imageTitle.setText(bannerList.get(PAGE_ONE).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(COLNUM_ZERO);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Reads the bannerList field when the callback fires, so after refreshDatas
                    // the titles follow the new list.
                    imageTitle.setText(bannerList.get(position).getName());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            imageAdapter.refreshDatas(bannerList);
        }
    }

    @Override
    public void onCacheResponse(Object responseInfo) {
    }

    @Override
    public void onClick(View view) {
        // Cell colnumN opens categories.get(N - 1), the same order paddingData used to fill the
        // cells.
        int id = view.getId();
        switch (id) {
        case R.id.colnum1:
            mActivity.itemSwitchTag(categories.get(COLNUM_ZERO));
            break;
        case R.id.colnum2:
            mActivity.itemSwitchTag(categories.get(COLNUM_ONE));
            break;
        case R.id.colnum3:
            mActivity.itemSwitchTag(categories.get(COLNUM_TWO));
            break;
        case R.id.colnum4:
            mActivity.itemSwitchTag(categories.get(COLNUM_THREE));
            break;
        case R.id.colnum5:
            mActivity.itemSwitchTag(categories.get(COLNUM_FOUR));
            break;

        case R.id.colnum6:
            mActivity.itemSwitchTag(categories.get(COLNUM_FIVE));
            break;
        case R.id.colnum7:
            mActivity.itemSwitchTag(categories.get(COLNUM_SIX));
            break;

        case R.id.colnum8:
            mActivity.itemSwitchTag(categories.get(COLNUM_SEVEN));
            break;
        case R.id.colnum9:
            mActivity.itemSwitchTag(categories.get(COLNUM_EIGHT));
            break;

        case R.id.colnum10:
            mActivity.itemSwitchTag(categories.get(COLNUM_NINE));
            break;

        case R.id.recommend_goods:
            if (null == bindType) {
                return;
            }
            // Each bindType picks a target screen and its extras; a type matching none of the five
            // branches does nothing. Every branch starts the activity only when
            // Utils.intentEPortal returns an intent with a resolved component.
            if (bindType.equals("NewsestGood")) { // 最新商品
                Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.CommonListActivity");
                if (null != intent && null != intent.getComponent()) {
                    intent.putExtra("parentname", goodsHomeItem.getBindName());
                    intent.putExtra("common_listview_type", AppGrobalVars.G_LISTVIEW_NEW);
                    startActivity(intent);
                }
            } else if (bindType.equals("GoodCate")) {// 商品分类
                Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.CommonListActivity");
                if (null != intent && null != intent.getComponent()) {
                    intent.putExtra("parentname", goodsHomeItem.getBindName());
                    intent.putExtra("common_listview_type", AppGrobalVars.G_LISTVIEW_NEW);
                    intent.putExtra("cateId", goodsHomeItem.getBindid());
                    startActivity(intent);
                }
            } else if (bindType.equals("WAPArticle")) {// 新闻分类
                Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.CommonListActivity");
                if (null != intent && null != intent.getComponent()) {
                    // The bind id must parse as an int here, while the GoodCate and GoodTag
                    // branches pass it on as a string.
                    intent.putExtra("typeId", Integer.parseInt(goodsHomeItem.getBindid()));
                    intent.putExtra("parentname", goodsHomeItem.getBindName());
                    intent.putExtra("common_listview_type", AppGrobalVars.G_LISTVIEW_ARTICLE);
                    startActivity(intent);
                }
            } else if (bindType.equals("WAPProduct")) {// 产品分类
                Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.ProductGridViewActivity");
                if (null != intent && null != intent.getComponent()) {
                    intent.putExtra("parentname", goodsHomeItem.getBindName());
                    intent.putExtra("typeId", Integer.parseInt(goodsHomeItem.getBindid()));
                    startActivity(intent);
                }
            } else if (bindType.equals("GoodTag")) {// 标签
                Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.CommonListActivity");
                if (null != intent && null != intent.getComponent()) {
                    intent.putExtra("parentname", goodsHomeItem.getBindName());
                    intent.putExtra("common_listview_type", AppGrobalVars.G_LISTVIEW_RECOMTAGGOODLIST);
                    intent.putExtra("tagid", goodsHomeItem.getBindid());
                    startActivity(intent);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment returns the view and the
        // framework adds it to the container.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_cate_recommgoods, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResponse(Object response) {
        // The grid is filled before the second request is sent. The progress shown by
        // requestMallHome stays up until that request succeeds or fails.
        paddingData(response);
        requestMallRecomGoodHome();
        super.notifyActivityChange();
    }

    public void paddingData(Object response) {

        homeRootLayout.setVisibility(View.VISIBLE);
        // The cast holds because requestMallHome asked the client for CategoryList.class.
        CategoryList catelist = (CategoryList) response;
        bannerList = catelist.getSlides();
        // 分离广告和分类
        BaseApplication.getInstance().resolveCategory(catelist.getCateList());
        BaseApplication.getInstance().setBanner(bannerList);
        categories = BaseApplication.getInstance().getGeneralCates();
        if (bannerList != null && !bannerList.isEmpty()) {
            addHeadView();
            // 轮播广告
            if (null != themeStyle) {
                // Auto-rotation starts only when the theme's controlChangeAuto is the string "1".
                if (themeStyle.getControlChangeAuto().equals(String.valueOf(1))) {
                    Utils.refresh(viewPager, bannerList.size());
                }
            }
        } else {
            // 轮播广告
            bannerLayout.setVisibility(View.GONE);
        }
        // Caps the grid at ten cells. With 12 categories, catecount is 10; with 7, cells 8 to 10
        // keep their layout defaults and get no listener.
        int catecount = categories.size() >= 11 ? 10 : categories.size();
        for (int index = 0; index < catecount; index++) {
            imageLoader.displayImage(categories.get(index).getImageUrl(), columnImg[index]);
            columnText[index].setText(categories.get(index).getCateName());
            column[index].setOnClickListener(this);
        }
    }

    public void paddingListDataTwo(List<GoodsItem> objectList) {
        List<GoodsItem> realList = objectList;
        if (objectList.size() > 8) {
            // A list of more than eight items is cut to its first eight.
            realList = objectList.subList(COLNUM_ZERO, COLNUM_EIGHT);
        }
        // A new adapter is built on each response, with bindType passed in so the rows can follow
        // the bound type.
        listView.setAdapter(new RecommGoodsAdapter(getActivity(), realList, imageLoader, bindType));
    }

    public void requestMallHome() {
        // The fragment is passed as the success, cache and error listener, and the progress shown
        // here is cancelled only by the second request's callbacks.
        mActivity.showProgress(true);
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(AppGrobalVars.G_DEFAULT_ROOTPARENTID));
        params.put("token", getString(R.string.Token));
        // 获取网络数据
        volleyHttpClient.get(url, CategoryList.class, this, this, this, params);
    }

    public void requestMallRecomGoodHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getHomeCATEAndRecommList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", getString(R.string.Token));
        // The homemoduletag value selects which home module's bound data the server returns.
        params.put("homemoduletag", "home_gridcate_rcmd");
        // 获取网络数据
        volleyHttpClient.get(url, GoodHomeResult.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                mActivity.cancelProgress();
                GoodHomeResult result = (GoodHomeResult) response;
                if (null != result) {
                    // goodsHomeItem and bindType are taken from the same bind data, so onClick's
                    // branch and its extras stay consistent.
                    goodsHomeItem = result.getHomeBindData();
                    recommendGoodsName.setText(goodsHomeItem.getBindName());
                    bindType = result.getHomeBindData().getBindType();
                    paddingListDataTwo(goodsHomeItem.getBindList());
                }
            }
        }, new Response.CacheListener<Object>() {

            @Override
            public void onCacheResponse(Object response) {
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mActivity.cancelProgress();
                // On failure, both the header and the list are hidden, so no empty recommended
                // block is shown.
                recommendGoods.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }, params);
    }
}
