package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.evvovio.appplatform.common.bean.Banner;

import java.util.List;

/**
 * Pages of the home banner: one image per slide. The caption is shown by the home templates
 * themselves; a slide carries no link, so a tap on a page does nothing.
 */
public class ImageAdapter extends ImageAdapterTwo<Banner> {

	public ImageAdapter(Context context, List<Banner> banners, ViewPager viewPager) {
		super(context, banners, viewPager);
	}

	/**
	 * Needed: the base class casts each item to String, which throws ClassCastException for a
	 * Banner.
	 */
	@Override
	protected String imageUrl(Banner banner) {
		return banner.getImageUrl();
	}
}
