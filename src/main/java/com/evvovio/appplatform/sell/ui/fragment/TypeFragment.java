package com.evvovio.appplatform.sell.ui.fragment;

import com.evvovio.appplatform.common.ui.fragment.HomeFragment;

/**
 * The classify tab of the start screen. (Being written: the goods issue finishes this tab.)
 */
public class TypeFragment extends HomeFragment {

	public void listShow(int position) {
	}
}
