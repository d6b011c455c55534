/*
 * Stand-in for InMobi's common settings: only the log level, which the stand-in keeps.
 */
package com.inmobi.commons;

public class IMCommonUtil {
	public enum LOG_LEVEL {
		NONE, DEBUG
	}

	private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;

	public static void setLogLevel(LOG_LEVEL level) {
		logLevel = level;
	}
}
