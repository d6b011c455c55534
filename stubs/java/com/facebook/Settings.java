/*
 * Stand-in for Facebook's SDK settings: the logging behaviours, and the install report, which is
 * logged under the tag "facebook".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

public class Settings {
	private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

	public static void addLoggingBehavior(LoggingBehavior behavior) {
		loggingBehaviors.add(behavior);
	}

	public static void publishInstallAsync(Context context, String applicationId) {
		Log.i("facebook", "publishInstall " + applicationId);
	}
}
