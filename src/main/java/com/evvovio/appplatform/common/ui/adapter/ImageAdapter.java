package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;

/**
 * Pages of the home banner: one image per slide. The caption is shown by the home templates
 * themselves; a slide carries no link, so a tap on a page does nothing.
 */
public class ImageAdapter extends PagerAdapter {

	private final Context context;
	private List<Banner> banners;

	/**
	 * @param viewPager the pager this adapter is set on; pages are added to the container the
	 *            pager hands to {@link #instantiateItem(ViewGroup, int)}
	 */
	public ImageAdapter(Context context, List<Banner> banners, ViewPager viewPager) {
		this.context = context;
		this.banners = banners;
	}

	/**
	 * Shows the given slides in place of the current ones; every page is rebuilt, so new images
	 * replace the old ones.
	 */
	public void refreshDatas(List<Banner> banners) {
		this.banners = banners;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BaseApplication.getInstance().getImageLoader()
				.displayImage(Utils.appendUrl(banners.get(position).getImageUrl()), imageView);
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * No page is kept across {@link #refreshDatas(List)}: the pager builds each one again from
	 * the new slides.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
