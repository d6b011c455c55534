/*
 * Replacement for the maker's push setting: whether the user allows notifications (yes until
 * the user says no).
 */
package com.solbelor.bannerad.pushAd;

import android.content.Context;
import android.preference.PreferenceManager;

public class PushAdUtil {
	private static final String USER_ENABLE = "push_user_enable";

	public static boolean isUserEnable(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(USER_ENABLE, true);
	}

	public static void setUserEnableResult(Context context, boolean enable) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(USER_ENABLE, enable).commit();
	}
}
