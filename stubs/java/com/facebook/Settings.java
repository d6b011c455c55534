/*
 * Stand-in for Facebook's SDK settings: the logging behaviours, which the stand-in has no log
 * for, and the install report, which is logged under the tag "facebook".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class Settings {
	/**
	 * Empty here, while the SDK adds the behaviour to the set it logs.
	 */
	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}

	public static void publishInstallAsync(Context context, String applicationId) {
		Log.i("facebook", "publishInstall " + applicationId);
	}
}
