/*
 * Replacement for the maker's intent helper: opens the store page of a package.
 */
package com.solbelor.bannerad.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
	public static void toRate(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName)));
	}
}
