/*
 * Shows one store's details, received in the intent under "company_info": its name, phone,
 * address, logo and an HTML introduction in a WebView. onCreate sets the layout and context before
 * initViews. initViews finds every view by resource name through ResourceUtil and fills the views
 * from the CompanyItem. It also makes this activity the click listener for navigation and, when a
 * number exists, for the phone. onClick then starts either the map navigation screen with the
 * store's coordinates or a direct call to the stored number.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.CompanyItem;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 公司名称
     */
    private TextView companyName;
    /**
     * 公司电话
     */
    private TextView companyPhone;
    /**
     * 公司地址
     */
    private TextView companyAddress;
    /**
     * 公司简介
     */
    private WebView companyWebview;
    /**
     * 路线导航
     */
    private RelativeLayout companyNavigation;
    /**
     * 公司Logo容器
     */
    private RelativeLayout companyIconLayout;
    /**
     * 公司logo
     */
    private ImageView companyIcon;
    /**
     * 公司信息
     */
    private CompanyItem companyItem;
    /**
     * Never null once initViews has run; onClick reads it to build the call URI.
     */
    private String tel;
    private ImageLoader imageLoader;

    /**
     * Set in onCreate before initViews runs, because every ResourceUtil lookup in this class
     * passes it.
     */
    private Context context;

    private static final String PHONE_FORMAT = "tel:";
    /**
     * A paragraph opening indented with two full-width spaces; it is rewritten to LABLE_P2 so that
     * CSS supplies the indent instead.
     */
    private static final String LABLE_P1 = "<p>　　";
    private static final String LABLE_P2 = "<p style=\"text-indent: 2em\">";
    private static final String LABLE_P3 = "<p>";

    @SuppressLint("NewApi")
    private void initViews() {

        super.setTitleText(ResourceUtil.getStringId(context, "company_info_title"));
        super.setLeftButton();

        imageLoader = BaseApplication.getInstance().getImageLoader();
        // 文字控件
        companyName = (TextView) findViewById(ResourceUtil.getId(context, "company_name"));
        companyPhone = (TextView) findViewById(ResourceUtil.getId(context, "company_phone"));
        companyAddress = (TextView) findViewById(ResourceUtil.getId(context, "company_address"));
        // 按钮
        companyNavigation = (RelativeLayout) findViewById(ResourceUtil.getId(context, "company_navigation"));
        // 网页控件
        companyWebview = (WebView) findViewById(ResourceUtil.getId(context, "company_webview"));
        companyWebview.setBackgroundColor(0); // 背景透明
        // 公司logo
        companyIconLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "company_iconlayout"));
        companyIcon = (ImageView) findViewById(ResourceUtil.getId(context, "company_icon"));

        // This is the same key that CompanyMapActivity's popup uses when it starts this screen
        // with a store.
        companyItem = (CompanyItem) getIntent().getSerializableExtra("company_info");

        companyNavigation.setOnClickListener(this);
        // 公司名称
        companyName.setText(companyItem.getName());
        // 公司电话
        // A store with no number set counts as one with an empty number: the label shows alone.
        tel = companyItem.getTel() == null ? "" : companyItem.getTel();
        // Shows the configured label followed by the number.
        companyPhone.setText(getString(ResourceUtil.getStringId(context, "company_phone_num")) + tel);
        // 公司地址
        companyAddress.setText(companyItem.getAddress());
        // 公司Logo
        if (!companyItem.getLogourl().isEmpty()) {
            imageLoader.displayImage(companyItem.getLogourl(), companyIcon);
        } else {
            // A store with no logo URL hides the whole logo container rather than leaving an empty
            // image frame.
            companyIconLayout.setVisibility(View.GONE);
        }
        // 公司电话
        if (!tel.isEmpty()) {
            // Only a non-empty number makes the phone text clickable, so onClick never dials a
            // bare "tel:".
            companyPhone.setOnClickListener(this);
        }

        companyWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        companyWebview.getSettings().setJavaScriptEnabled(true);
        // 公司简介
        String intro = companyItem.getIntro();
        if (intro != null && !"".equals(intro)) {
            intro = intro.replace(LABLE_P1, LABLE_P2);
            intro = intro.replaceAll(LABLE_P3, LABLE_P2);
        }
        // A null or empty intro skips the rewrite and is passed to the WebView unchanged.
        companyWebview.loadDataWithBaseURL(null, intro, "text/html", "UTF-8", null);
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to another app.
        companyWebview.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ResourceUtil.getId(context, "company_navigation")) {
            Intent intent = Utils.intentEPortal(CompanyInfoActivity.this, "com.evvovio.appplatform.common.map.CommonMapNavigationActivity");
            // The navigation screen is resolved by class name and may be absent, so nothing starts
            // unless the intent has a component; nor for a store without a position to go to.
            if (intent != null && intent.getComponent() != null
                    && !TextUtils.isEmpty(companyItem.getLatitude()) && !TextUtils.isEmpty(companyItem.getLongitude())) {
                // The coordinates are stored as strings and converted here; the navigation screen
                // receives them as doubles under "lat" and "log".
                intent.putExtra("lat", Double.valueOf(companyItem.getLatitude()));
                intent.putExtra("log", Double.valueOf(companyItem.getLongitude()));
                startActivity(intent);
            }
        } else if (v.getId() == ResourceUtil.getId(context, "company_phone")) {
            // Example: tel "12345" gives the URI tel:12345; ACTION_CALL places the call directly
            // rather than opening the dialer.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(PHONE_FORMAT + tel));
            startActivity(callIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(ResourceUtil.getLayoutId(this, "activity_company_info"));
        this.context = this;
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().setmContext(context);
        initViews();
    }

}
