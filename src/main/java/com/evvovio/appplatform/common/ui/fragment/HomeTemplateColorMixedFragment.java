/*
 * Shows a home screen with a banner carousel and a category area laid out in rows that alternate
 * between three cells and two cells, each cell colored from its category's bgcolor. onCreateView
 * reads the theme and calls initViews, which binds the views and starts requestMallHome. Both the
 * cached and the network CategoryList responses store the list and banners in BaseApplication and
 * then run paddingData, which sets up the carousel and rebuilds the rows through categoryPadding.
 * Tapping a cell passes its category to mActivity.itemSwitchTag.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.zgctjy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异色混排
 */
public class HomeTemplateColorMixedFragment extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

    private FrameLayout bannerLayout;
    private ImageLoader imageLoader;

    private ImageAdapter imageAdapter;

    private TextView imageTitle;

    private ViewPager viewPager;

    private CirclePageIndicator indicator;

    private ThemeStyle themeStyle;

    private List<Banner> bannerList;

    private List<Category> categories;
    /**
     * Row sizes that categoryPadding alternates between, starting with a three-cell row.
     */
    private final int TWO_COLUMN = 2;
    private final int THREE_COLUMN = 3;
    private LinearLayout homeRootLayout;
    private LinearLayout categoryLayout;

    private void initViews(View root) {
        unexpected = (FrameLayout) root.findViewById(R.id.home_unexpected_layout);
        bannerLayout = (FrameLayout) root.findViewById(R.id.fl);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeRootLayout = (LinearLayout) root.findViewById(R.id.home_layout);
        // initHeadView
        imageTitle = (TextView) root.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) root.findViewById(R.id.list_banner_viewpager);
        categoryLayout = (LinearLayout) root.findViewById(R.id.category_layout);
        indicator = (CirclePageIndicator) root.findViewById(R.id.list_banner_viewpager_indicator);
        requestMallHome();
    }

    private void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(AppGrobalVars.G_DEFAULT_ROOTPARENTID));
        params.put("token", getString(R.string.Token));

        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

        // Whichever of onCacheResponse or onResponse runs first cancels this progress.
        mActivity.showProgress(true);
        volleyHttpClient.get(url, CategoryList.class, this, this, this, params);
    }

    /**
     * 为空的Linearlayout填充值
     * 
     * @param categroyOne
     */
    private void setEmptyLinearLayout(View categroyOne, final Category category) {
        TextView title = (TextView) categroyOne.findViewById(R.id.item_title);
        title.setText(category.getCateName());

        ImageView imageview = (ImageView) categroyOne.findViewById(R.id.item_img);
        imageLoader.displayImage(category.getImageUrl(), imageview);

        // An empty bgcolor gives a white cell with black text. Otherwise the text is black only
        // when bgcolor is exactly "#FFFFFF" or "#ffffff", so a value such as "#FFF" or "#FfFfFf"
        // gets white text.
        if (TextUtils.isEmpty(category.getBgcolor())) {
            categroyOne.setBackgroundColor(getResources().getColor(R.color.white));
            title.setTextColor(getResources().getColor(R.color.black));
        } else {
            categroyOne.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
            if (category.getBgcolor().equals("#FFFFFF") || (category.getBgcolor().equals("#ffffff"))) {
                title.setTextColor(getResources().getColor(R.color.black));
            } else {
                title.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // The final category parameter is captured, so each cell opens its own category.
        categroyOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.itemSwitchTag(category);
            }
        });

    }

    /**
     * Builds the carousel on the first call and only refreshes its data on later calls. This keeps
     * the cache response followed by the network response from creating the adapter twice;
     * bannerList must be non-empty.
     */
    public void addHeadView() {
        if (imageAdapter == null) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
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

    /**
     * 将分类的列表进行填充，三列与两列交替排列
     * 
     * @param list
     */
    public void categoryPadding(List<Category> list) {
        // Clearing first keeps the cache response and the network response from stacking two
        // copies of the rows.
        if (categoryLayout.getChildCount() > 0) {
            categoryLayout.removeAllViews();
        }
        // lastSize counts the categories still to place, and i advances once per filled cell. With
        // 7 categories, the rows are three (0 to 2), two (3 and 4), then three (5 and 6, third
        // cell left unfilled), ending with lastSize at -1.
        int lastSize = list.size();
        int columnSize = THREE_COLUMN;
        for (int i = 0; lastSize > 0 && i < list.size();) {
            if (columnSize == THREE_COLUMN) {
                View columnTemplate = LayoutInflater.from(mActivity).inflate(R.layout.home_color_mixed_three_column, null);
                LinearLayout categroyOne = (LinearLayout) columnTemplate.findViewById(R.id.three_cloumn_left);
                LinearLayout categroyTwo = (LinearLayout) columnTemplate.findViewById(R.id.three_cloumn_right_left);
                LinearLayout categroyThree = (LinearLayout) columnTemplate.findViewById(R.id.three_cloumn_right_right);

                // The first cell of a row is always filled, because the loop condition guarantees
                // i is below the list size.
                setEmptyLinearLayout(categroyOne, list.get(i++));
                if (i < list.size()) {
                    setEmptyLinearLayout(categroyTwo, list.get(i++));
                }
                if (i < list.size()) {
                    setEmptyLinearLayout(categroyThree, list.get(i++));
                }
                categoryLayout.addView(columnTemplate);
                lastSize -= THREE_COLUMN;
                columnSize = TWO_COLUMN;
            } else if (columnSize == TWO_COLUMN) {
                View columnTemplate = LayoutInflater.from(mActivity).inflate(R.layout.home_color_mixed_column, null);
                LinearLayout categroyOne = (LinearLayout) columnTemplate.findViewById(R.id.two_cloumn_left);
                LinearLayout categroyTwo = (LinearLayout) columnTemplate.findViewById(R.id.two_cloumn_right);

                setEmptyLinearLayout(categroyOne, list.get(i++));
                if (i < list.size()) {
                    setEmptyLinearLayout(categroyTwo, list.get(i++));
                }
                categoryLayout.addView(columnTemplate);
                lastSize -= TWO_COLUMN;
                columnSize = THREE_COLUMN;
            }
        }
    }

    @Override
    public void onCacheResponse(Object responseInfo) {
        mActivity.cancelProgress();
        // Records in the HomeFragment field that cached content has been shown.
        hasCache = true;
        CategoryList catelist = (CategoryList) responseInfo;
        // Stored in BaseApplication before paddingData, so both the cache path and the network
        // path leave the same shared state.
        BaseApplication.getInstance().setCategoryList(catelist);
        BaseApplication.getInstance().setBanner(catelist.getSlides());
        paddingData(responseInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_template_color_mixed, container, false);
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        initViews(view);
        return view;
    }

    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        CategoryList catelist = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(catelist);
        BaseApplication.getInstance().setBanner(catelist.getSlides());
        paddingData(response);
        // The activity is notified only after network data, not after cached data.
        super.notifyActivityChange();
    }

    public void paddingData(Object response) {
        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList catelist = (CategoryList) response;
        bannerList = catelist.getSlides();
        // 分离广告和分类
        BaseApplication.getInstance().resolveCategory(catelist.getCateList());
        // The rows use the general categories that resolveCategory keeps, not the raw response
        // list.
        categories = BaseApplication.getInstance().getGeneralCates();
        // 轮播广告
        if (bannerList != null && !bannerList.isEmpty()) {
            addHeadView();
            if (null != themeStyle) {
                // Auto-rotation starts only when the theme's controlChangeAuto is the string "1";
                // themeStyle is read once in onCreateView.
                if (themeStyle.getControlChangeAuto().equals(String.valueOf(1))) {
                    Utils.refresh(viewPager, bannerList.size());
                }
            }
        } else {
            // With no banners, the whole carousel frame is hidden.
            bannerLayout.setVisibility(View.GONE);
        }

        categoryPadding(categories);
    }

}
