/*
 * Stand-in for Flurry's analytics agent: each event is logged under the tag "flurry".
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	public static void logEvent(String event) {
		Log.i("flurry", event);
	}

	/**
	 * Takes Integer values here, while Flurry's logEvent takes a Map of String to String.
	 */
	public static void logEvent(String event, Map<String, Integer> parameters) {
		Log.i("flurry", event + " " + parameters);
	}
}
