package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * Reply of getAppThemeV5: the shop's theme.
 */
public class ThemeStyleResult extends BaseResponse {

	/**
	 * Null when the reply has no theme. If that null is stored in BaseApplication, BaseActivity
	 * keeps the layout's own title colours.
	 */
	private ThemeStyle themeStyle;

	public ThemeStyle getThemeStyle() {
		return themeStyle;
	}
}
