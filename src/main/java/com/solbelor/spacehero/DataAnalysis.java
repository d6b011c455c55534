/*
 * Sends one named event to up to three analytics services: Flurry when asked, and always Apsalar
 * and the Google Analytics tracker. An optional JSON object of parameters is parsed once. Its keys
 * are turned into integer values, and that map is passed on to each service.
 */
package com.solbelor.spacehero;

import com.apsalar.sdk.Apsalar;
import com.solbelor.util.StringUtil;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataAnalysis {
	/**
	 * An empty event logs nothing. If values is empty or is not a valid JSON object, both json and
	 * map stay null, and each service gets the bare event.
	 */
	public static void analysis(String event, String values, boolean isFlurry) {
		if (StringUtil.isEmpty(event))
			return;

		JSONObject json = null;
		Map<String, Integer> map = null;

		try {
			if (StringUtil.isNotEmpty(values)) {
				json = new JSONObject(values);
				// json to map
				map = toMap(json);
			}
		} catch (JSONException e1) {
			json = null;
			e1.printStackTrace();
		}

		if (isFlurry) {
			if (json != null && map != null) {
				FlurryAgent.logEvent(event, map);
			} else {
				FlurryAgent.logEvent(event);
			}
		}
		if (json != null) {
			Apsalar.event(event, json);
		} else {
			Apsalar.event(event);
		}

		if (map != null) {
			// only the first entry is sent to the tracker
			for (Map.Entry<String, Integer> entry : map.entrySet()) {
				EasyTracker.getTracker().sendEvent("user_action", event, entry.getKey(), entry.getValue().longValue());
				break;
			}
		} else {
			// Sent with no label and a value of 0 when there are no parameters.
			EasyTracker.getTracker().sendEvent("user_action", event, null, 0l);
		}
	}

	private static Map<String, Integer> toMap(JSONObject jsonObject) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		Iterator<String> keys = jsonObject.keys();

		while (keys.hasNext()) {
			String key = keys.next();
			int value = 0;
			try {
				// A value that getInt cannot read as a number is stored as 0. For example,
				// {"a":"x"} gives a=0, while the key is still kept.
				value = jsonObject.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			map.put(key, value);
		}
		return map;
	}
}
