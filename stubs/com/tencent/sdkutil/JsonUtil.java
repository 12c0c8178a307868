/*
 * Stand-in for the outside SDK helper JsonUtil (com.tencent.sdkutil): JSON text to a JSONObject.
 */
package com.tencent.sdkutil;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

	private JsonUtil() {
	}

	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}
}
