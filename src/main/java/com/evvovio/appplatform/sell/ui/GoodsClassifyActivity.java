package com.evvovio.appplatform.sell.ui;

import com.evvovio.appplatform.common.ui.BaseActivity;

/**
 * The shop's goods categories. (Being written: the goods issue finishes this screen.)
 */
public class GoodsClassifyActivity extends BaseActivity {

	public void listShow(int position) {
	}

	public void listShowTwo(int position) {
	}
}
