/*
 * Loads the shop's shipping methods with one POST that sends only the token. It lists each method
 * as its name and fee, and returns the tapped method's ExpressBean. The rows are built in the same
 * order as expressList, so a row's position indexes straight into the beans.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.ExpressListResult;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择配送方式: the shop's shipping methods with their fees; the one tapped goes back to the order
 * screen (AddOrderActivity, request 2) as the "express" extra.
 */
public class ChooseExpressActivity extends BaseActivity implements Response.Listener<Object>,
		Response.ErrorListener, AdapterView.OnItemClickListener {

	private ListView listView;

	private List<ExpressBean> expressList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_choose_express"));
		super.onCreate(savedInstanceState);
		setLeftButton();
		setTitleText(ResourceUtil.getStringId(this, "choose_express"));
		listView = (ListView) findViewById(ResourceUtil.getId(this, "express_list"));
		listView.setOnItemClickListener(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		showProgress();
		// No headers, no CacheListener, and the last argument false. The list therefore always
		// comes from the network, and its reply is never stored.
		BaseApplication.getInstance().getVolleyHttpClient().post(
				Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mall_getGoodsSendType"), ExpressListResult.class,
				null, params, this, null, this, false);
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		expressList = ((ExpressListResult) response).getExpressList();
		// Always shows two decimals and at least one integer digit: 5 becomes 5.00 and 0.5 becomes
		// 0.50.
		DecimalFormat format = new DecimalFormat("##0.00");
		// group_good_price is a format string whose one argument is the formatted fee.
		String price = getString(ResourceUtil.getStringId(this, "group_good_price"));
		List<String> rows = new ArrayList<String>();
		for (ExpressBean express : expressList) {
			// Example: a method named Express costing 8 gives "Express  " followed by the price
			// string filled with 8.00.
			rows.add(express.getName() + "  " + String.format(price, format.format(express.getPrice())));
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Utils.error turns the status and the server's message into the text shown.
		cancelProgress();
		showToast(Utils.error(error.mStatus, this, error.message));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row exists only after onResponse filled expressList, so the tapped position always has
		// its bean; the bean goes in as an object extra.
		setResult(RESULT_OK, new Intent().putExtra("express", expressList.get(position)));
		finish();
	}
}
