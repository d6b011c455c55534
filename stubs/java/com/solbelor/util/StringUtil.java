/*
 * Replacement for the maker's string helpers.
 */
package com.solbelor.util;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * The notification's ticker: the non-empty parts, joined by ": ".
	 */
	public static CharSequence buildTickerMessage(String title, String subtitle, String text) {
		StringBuilder ticker = new StringBuilder();
		for (String part : new String[] { title, subtitle, text }) {
			if (isNotEmpty(part)) {
				ticker.append(ticker.length() > 0 ? ": " : "").append(part);
			}
		}
		return ticker;
	}
}
