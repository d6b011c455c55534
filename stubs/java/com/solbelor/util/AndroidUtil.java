/*
 * Replacement for the maker's device helper: the device's ANDROID_ID.
 */
package com.solbelor.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidUtil {
	public static String getAndroidUniqueID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
