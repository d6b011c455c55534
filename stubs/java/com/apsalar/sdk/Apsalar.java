/*
 * Stand-in for Apsalar's analytics: the session and each event are logged under the tag
 * "apsalar".
 */
package com.apsalar.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class Apsalar {
	/**
	 * context and secret are ignored here, unlike Apsalar's SDK.
	 */
	public static void startSession(Context context, String apiKey, String secret) {
		Log.i("apsalar", "startSession " + apiKey);
	}

	public static void event(String event) {
		Log.i("apsalar", event);
	}

	public static void event(String event, JSONObject values) {
		Log.i("apsalar", event + " " + values);
	}
}
