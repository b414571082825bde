package com.evvovio.appplatform.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.ThemeStyleResult;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateCateRecommGoods;
import com.evvovio.appplatform.common.ui.fragment.HomeTemplateColorMixedFragment;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.ui.fragment.ShoppingCartFragment;
import com.evvovio.appplatform.sell.ui.fragment.TypeFragment;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * The start screen: loads the shop's theme, then shows the bottom tabs home, classify and cart.
 * The home tab is the template that the theme's homeStyle names.
 */
public class HomeActivity extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener {

	/**
	 * Indexes into tabs and fragments; the order matches the view names in onCreate.
	 */
	private static final int TAB_HOME = 0, TAB_CLASSIFY = 1, TAB_CART = 2;

	private final View[] tabs = new View[3];

	private final Fragment[] fragments = new Fragment[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_home"));
		super.onCreate(savedInstanceState);
		String[] names = { "tab_home", "tab_classify", "tab_cart" };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = findViewById(ResourceUtil.getId(this, names[i]));
			tabs[i].setOnClickListener(this);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		// No tab is shown until the theme request ends. Both callbacks then open the home tab,
		// because the home template depends on the theme.
		showProgress(true);
		BaseApplication.getInstance().getVolleyHttpClient().get(
				Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAppThemeV5"), ThemeStyleResult.class, this,
				null, this, params);
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		// Stored before the first selectTab, since newTab and HomeFragment.onAttach both read it
		// from BaseApplication.
		BaseApplication.getInstance().setThemeStyle(((ThemeStyleResult) response).getThemeStyle());
		selectTab(TAB_HOME);
	}

	/**
	 * Without the theme the shop still opens, with the default template.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		showToast(Utils.error(error.mStatus, this, error.message));
		// The stored theme is left as it was; if it is null, newTab picks
		// HomeTemplateCateRecommGoods.
		selectTab(TAB_HOME);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				selectTab(i);
				return;
			}
		}
		// Clicks on anything but a tab go on to BaseActivity.
		super.onClick(v);
	}

	/**
	 * The cart's cell opens the cart tab; the other tags open their screens.
	 */
	@Override
	public void itemSwitchTag(Category category) {
		if (category.getTag() == AppGrobalVars.G_TAG_SHOPCART) {
			selectTab(TAB_CART);
		} else {
			super.itemSwitchTag(category);
		}
	}

	/**
	 * Shows that tab's fragment; each is made once and stays attached, so a reply that comes
	 * after a switch still finds its screen. The cart's view is made anew each time, marked for
	 * reload, so it shows the signed-in user's cart as it is now.
	 */
	private void selectTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
			if (i != index && fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		// Made at first show only, so the home template is fixed by the theme present at that
		// moment.
		if (fragments[index] == null) {
			fragments[index] = newTab(index);
			transaction.add(ResourceUtil.getId(this, "home_content"), fragments[index]);
		} else if (index == TAB_CART) {
			// On first show, add already builds a fresh view, so only later shows need the detach
			// and attach.
			transaction.detach(fragments[index]).attach(fragments[index]);
		}
		if (index == TAB_CART) {
			// Set on every show of the cart, the first one included.
			BaseApplication.getInstance().setRefreshCart(true);
		}
		// selectTab runs from network callbacks that may come after onSaveInstanceState, where a
		// plain commit throws IllegalStateException.
		transaction.show(fragments[index]).commitAllowingStateLoss();
	}

	private Fragment newTab(int index) {
		if (index == TAB_HOME) {
			ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();
			if (themeStyle != null && AppGrobalVars.HOMESTYLE_COLOR_MIXED.equals(themeStyle.getHomeStyle())) {
				return new HomeTemplateColorMixedFragment();
			}
			return new HomeTemplateCateRecommGoods();
		}
		// Any index other than home and classify gives the cart.
		return index == TAB_CLASSIFY ? new TypeFragment() : new ShoppingCartFragment();
	}
}
