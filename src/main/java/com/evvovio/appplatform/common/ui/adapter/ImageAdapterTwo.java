package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;

/**
 * Pages of an image banner, one picture per item: the goods detail pictures and the hotel
 * pictures, given as picture addresses. A tap on a page does nothing.
 */
public class ImageAdapterTwo<T> extends PagerAdapter {

	private final Context context;
	/**
	 * Kept as given, not copied, and replaced by refreshDatas. A null list makes getCount throw.
	 */
	private List<T> images;

	/**
	 * @param viewPager the pager this adapter is set on; pages are added to the container the
	 *            pager hands to {@link #instantiateItem(ViewGroup, int)}
	 */
	public ImageAdapterTwo(Context context, List<T> images, ViewPager viewPager) {
		this.context = context;
		this.images = images;
	}

	/**
	 * Shows the given pictures in place of the current ones; every page is rebuilt.
	 */
	public void refreshDatas(List<T> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BaseApplication.getInstance().getImageLoader()
				.displayImage(Utils.appendUrl(imageUrl(images.get(position))), imageView);
		// Every page added here must be removed again in destroyItem, by the same object.
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	/**
	 * The picture address of an item; here the item is the address.
	 */
	protected String imageUrl(T item) {
		// A subclass whose items are not Strings must override this, else the cast throws
		// ClassCastException.
		return (String) item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object of each page is its ImageView itself.
		return view == object;
	}

	/**
	 * No page is kept across {@link #refreshDatas(List)}: the pager builds each one again from
	 * the new pictures.
	 */
	@Override
	public int getItemPosition(Object object) {
		// Every notifyDataSetChanged therefore rebuilds all pages, the current one included.
		return POSITION_NONE;
	}
}
