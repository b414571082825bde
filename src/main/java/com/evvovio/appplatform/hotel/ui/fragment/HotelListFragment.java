package com.evvovio.appplatform.hotel.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * One tab of the hotel orders. (Being written: the hotel issue finishes this tab.)
 */
public class HotelListFragment extends Fragment {

	public void refreshOrder() {
	}
}
