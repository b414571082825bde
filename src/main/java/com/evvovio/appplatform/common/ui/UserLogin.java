/*
 * Signs a user in through one server call. onCreate binds the two fields and the login button; a
 * tap on the button runs login, which checks the fields and posts them with the app token. Both
 * outcomes come back to this same object, which is both listener and error listener. Success ends
 * the screen; failure leaves it open with the typed text kept for another try.
 */
package com.evvovio.appplatform.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.UserResult;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with user name and password. On success the user is kept in BaseApplication and the
 * screen closes with RESULT_OK; a refusal shows the server's message.
 */
public class UserLogin extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener {

	private EditText userName;

	private EditText password;

	private View loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_user_login"));
		super.onCreate(savedInstanceState);
		setLeftButton();
		setTitleText(ResourceUtil.getStringId(this, "user_login"));
		userName = (EditText) findViewById(ResourceUtil.getId(this, "login_username"));
		password = (EditText) findViewById(ResourceUtil.getId(this, "login_password"));
		loginButton = findViewById(ResourceUtil.getId(this, "login_btn"));
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			login();
		} else {
			super.onClick(v);
		}
	}

	private void login() {
		// Only the name is trimmed, so a name of spaces alone becomes "" and is refused here. The
		// password is sent exactly as typed, spaces included.
		String name = userName.getText().toString().trim();
		String pwd = password.getText().toString();
		// The checks run in order and stop at the first miss: with both fields empty, only the
		// input_username toast shows and no request is made.
		if (TextUtils.isEmpty(name)) {
			showToast(ResourceUtil.getStringId(this, "input_username"));
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			showToast(ResourceUtil.getStringId(this, "input_password"));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", name);
		params.put("password", pwd);
		params.put("token", BaseApplication.getInstance().getmToken());
		// The progress shown here is cleared in both onResponse and onErrorResponse, so every
		// request that is sent ends it.
		showProgress();
		BaseApplication.getInstance().getVolleyHttpClient().post(
				Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_loginV2"), UserResult.class, null,
				params, this, null, this, false);
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		// The cast holds because UserResult.class was named as the reply type in the post call
		// above.
		BaseApplication.getInstance().setUserInfo(((UserResult) response).getUserInfo());
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// Utils.error prefers the server's message; without one it shows not_net when the status
		// is 0, else request_failed.
		showToast(Utils.error(error.mStatus, this, error.message));
	}
}
