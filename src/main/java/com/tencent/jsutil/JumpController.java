/*
 * Lets page JavaScript start activities from the host Activity using JSON strings. jump builds an
 * Intent from the JSON through AppUtils and starts it for a result against the named component.
 * jumpSchema starts a VIEW intent on the given scheme. Both clear the activity reference after
 * launching, so any later call on that controller fails with NullPointerException.
 */
package com.tencent.jsutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.sdkutil.AppUtils;
import com.tencent.sdkutil.JsonUtil;
import com.tencent.tauth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpController {

	private Activity activity;
	private QQToken mQQToken;
	private Intent mActivityIntent;
	private static final String TAG = "JumpAction";

	public JumpController(Activity hostActivity, QQToken token) {
		this.activity = hostActivity;
		this.mQQToken = token;
	}

	@JavascriptInterface
	public void jump(String params) throws JSONException {
		Log.e(TAG, "jump :" +" json:" + params);
		Intent intent = AppUtils.getInstance(activity.getApplication())
				.parseJsonToIntent(params);
		JSONObject json = JsonUtil.parseJson(params);
		// Unless all three keys are present, the parsed intent is dropped, nothing starts and the
		// activity is kept.
		if ((json.has("package_name"))
				&& (json.has("class_name"))
				&& (json.has("requestcode"))) {
			Log.i(TAG, "package_name != null");
			String packageName = json.getString("package_name");
			String className = json.getString("class_name");
			int requestCode = json.getInt("requestcode");
			Log.i(TAG, "package_name = " + packageName + " class_name="
					+ className + " reqeustCode=" + requestCode);
			intent.setClassName(packageName, className);
			activity.startActivityForResult(intent, requestCode);
			activity = null;
		}
	}

	@JavascriptInterface
	public void jumpSchema(String params) throws JSONException {
		JSONObject json = JsonUtil.parseJson(params);
		// If either key is missing, these defaults are used: a VIEW intent on an empty URI with
		// request code 0.
		int requestCode = 0;
		String scheme = "";
		if ((json.has("scheme"))
				&& (json.has("requestcode"))) {
			requestCode = json.getInt("requestcode");
			scheme = json.getString("scheme");
			Log.i("jumpschema", "requestCode = " + requestCode + " scheme="
					+ scheme);
		}

		mActivityIntent = new Intent("android.intent.action.VIEW");
		mActivityIntent.setData(Uri.parse(scheme.toString()));
		activity.startActivityForResult(mActivityIntent, requestCode);
		activity = null;
	}

}
