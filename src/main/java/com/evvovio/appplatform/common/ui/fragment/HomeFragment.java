package com.evvovio.appplatform.common.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.framework.volley.VolleyError;

/**
 * The base of the start screen's tabs. {@code mActivity} and {@code themeStyle} are set when the
 * fragment is attached, before its view is made. A failed request shows the error in
 * {@code unexpected}, unless a cached copy is already on screen.
 */
public class HomeFragment extends Fragment {

	protected BaseActivity mActivity;

	protected ThemeStyle themeStyle;

	/** The error frame; the subclass finds it in its layout. */
	protected FrameLayout unexpected;

	/** Set when a cached copy has been shown. */
	protected boolean hasCache;

	/** The title bar's views; the subclass finds them in its layout. */
	protected RelativeLayout mTopLayout;
	protected TextView mTitleText;
	protected Button mBack;
	protected ImageView titleImg;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity, or the attach throws ClassCastException.
		mActivity = (BaseActivity) activity;
		// Read once per attach: a theme stored later does not reach a fragment that is already
		// attached.
		themeStyle = BaseApplication.getInstance().getThemeStyle();
	}

	/**
	 * Shows the title bar's back button, which closes the screen.
	 */
	public void setLeftButton() {
		// Like the other title bar setters, this needs the subclass to have found its views first,
		// or it throws NullPointerException.
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	public void setTitleText(int resId) {
		mTitleText.setVisibility(View.VISIBLE);
		mTitleText.setText(resId);
	}

	/**
	 * Shows the title bar's image button with that image.
	 */
	public void setImg(int resId) {
		titleImg.setImageResource(resId);
		titleImg.setVisibility(View.VISIBLE);
	}

	/**
	 * The page's data has arrived: an error shown by an earlier failure goes away.
	 */
	public void notifyActivityChange() {
		// Null when the subclass layout has no error frame.
		if (unexpected != null) {
			unexpected.setVisibility(View.GONE);
		}
	}

	public void onErrorResponse(VolleyError error) {
		mActivity.cancelProgress();
		// The progress is cancelled even then; only the error display is skipped, so the cached
		// copy stays.
		if (hasCache) {
			return;
		}
		String text = Utils.error(error.mStatus, mActivity, error.message);
		if (unexpected != null) {
			// Without an error frame the text falls back to a toast.
			mActivity.initUnexpectedLayout(unexpected, Utils.errorImg(error.mStatus), text);
		} else {
			mActivity.showToast(text);
		}
	}
}
