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

	public JumpController(Activity paramActivity, QQToken paramQQToken) {
		this.activity = paramActivity;
		this.mQQToken = paramQQToken;
	}

	@JavascriptInterface
	public void jump(String params) throws JSONException {
		Log.e(TAG, "jump :" +" json:" + params);
		Intent intent = AppUtils.getInstance(activity.getApplication())
				.parseJsonToIntent(params);
		JSONObject localJSONObject = JsonUtil.parseJson(params);
		if ((localJSONObject.has("package_name"))
				&& (localJSONObject.has("class_name"))
				&& (localJSONObject.has("requestcode"))) {
			Log.i(TAG, "package_name != null");
			String packageName = localJSONObject.getString("package_name");
			String className = localJSONObject.getString("class_name");
			int reqeustCode = localJSONObject.getInt("requestcode");
			Log.i(TAG, "package_name = " + packageName + " class_name="
					+ className + " reqeustCode=" + reqeustCode);
			intent.setClassName(packageName, className);
			activity.startActivityForResult(intent, reqeustCode);
			activity = null;
		}
	}

	@JavascriptInterface
	public void jumpSchema(String params) throws JSONException {
		JSONObject localJSONObject = JsonUtil.parseJson(params);
		int requestCode = 0;
		String scheme = "";
		if ((localJSONObject.has("scheme"))
				&& (localJSONObject.has("requestcode"))) {
			requestCode = localJSONObject.getInt("requestcode");
			scheme = localJSONObject.getString("scheme");
			Log.i("jumpschema", "requestCode = " + requestCode + " scheme="
					+ scheme);
		}

		mActivityIntent = new Intent("android.intent.action.VIEW");
		mActivityIntent.setData(Uri.parse(scheme.toString()));
		activity.startActivityForResult(mActivityIntent, requestCode);
		activity = null;
	}

}
