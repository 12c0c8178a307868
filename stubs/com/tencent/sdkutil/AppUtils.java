/*
 * Stand-in for the outside SDK helper AppUtils (com.tencent.sdkutil): turns a page's JSON
 * parameters into an Intent that carries each field as an extra of its JSON type (text, int, long,
 * double or boolean; anything else as its text).
 */
package com.tencent.sdkutil;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class AppUtils {
	private static AppUtils instance;

	private AppUtils() {
	}

	public static synchronized AppUtils getInstance(Context context) {
		if (instance == null) {
			instance = new AppUtils();
		}
		return instance;
	}

	public Intent parseJsonToIntent(String json) throws JSONException {
		JSONObject object = JsonUtil.parseJson(json);
		Intent intent = new Intent();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = object.get(key);
			if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else if (value instanceof Long) {
				intent.putExtra(key, (Long) value);
			} else if (value instanceof Double) {
				intent.putExtra(key, (Double) value);
			} else if (value instanceof Boolean) {
				intent.putExtra(key, (Boolean) value);
			} else {
				intent.putExtra(key, String.valueOf(value));
			}
		}
		return intent;
	}
}
