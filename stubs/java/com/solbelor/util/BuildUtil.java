/*
 * Replacement for the maker's build flags: this build shows ads and is not the Amazon one.
 */
package com.solbelor.util;

public class BuildUtil {
	public static boolean canAdsVisiable() {
		return true;
	}

	public static boolean isAmazonVersion() {
		return false;
	}
}
