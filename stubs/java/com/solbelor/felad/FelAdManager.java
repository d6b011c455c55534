/*
 * Stand-in for the maker's ad manager. It has no ad config and no full-screen ad of its own:
 * loadConfig runs the InitAction given to init, showFullScreenAd falls back to the listener's
 * game show, and the rest log under the tag "felad".
 */
package com.solbelor.felad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class FelAdManager {
	/** The cutoff string of the ad config; none here. */
	public static String cutOffString = null;

	private static InitAction initAction;

	public static void disable() {
		Log.i("felad", "disable");
	}

	public static void initFullScreenAds(Activity activity, String appId, String signature) {
		Log.i("felad", "initFullScreenAds " + appId);
	}

	public static void init(Activity activity, String adId, String packageName, InitAction action,
			boolean isAmazon) {
		initAction = action;
	}

	public static void add(FelAd ad) {
		Log.i("felad", "add banner");
	}

	public static void loadConfig() {
		if (initAction != null) {
			initAction.afterInit();
		}
	}

	public static void trackInit(Context context, String tapjoyId, String tapjoyKey,
			String flurryKey) {
		Log.i("felad", "trackInit " + tapjoyId);
	}

	public static void trackStart(Activity activity) {
		Log.i("felad", "trackStart");
	}

	public static void trackEnd(Activity activity) {
		Log.i("felad", "trackEnd");
	}

	public static void showFullScreenAd(Activity activity, GameShowListener listener) {
		listener.showGameShowDialog();
	}
}
