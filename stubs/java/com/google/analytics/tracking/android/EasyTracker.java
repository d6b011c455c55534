/*
 * Stand-in for Google Analytics v2's EasyTracker and its tracker: activity starts and stops and
 * each event are logged under the tag "analytics".
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	public static class Tracker {
		public void sendEvent(String category, String action, String label, Long value) {
			Log.i("analytics", "sendEvent " + category + " " + action + " " + label + " " + value);
		}
	}

	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public static Tracker getTracker() {
		return TRACKER;
	}

	/**
	 * Ignores the context, while Google Analytics v2 keeps it to read its settings and send hits.
	 */
	public void setContext(Context context) {
	}

	public void activityStart(Activity activity) {
		Log.i("analytics", "activityStart " + activity.getLocalClassName());
	}

	public void activityStop(Activity activity) {
		Log.i("analytics", "activityStop " + activity.getLocalClassName());
	}
}
