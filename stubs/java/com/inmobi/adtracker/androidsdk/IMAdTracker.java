/*
 * Stand-in for InMobi's install tracker: the report of a new install is logged under the tag
 * "inmobi".
 */
package com.inmobi.adtracker.androidsdk;

import android.content.Context;
import android.util.Log;

public class IMAdTracker {
	private static final IMAdTracker INSTANCE = new IMAdTracker();

	private String appId;

	public static IMAdTracker getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
		this.appId = appId;
	}

	public void reportAppDownloadGoal() {
		Log.i("inmobi", "reportAppDownloadGoal " + appId);
	}
}
