/*
 * Stand-in for InMobi's common settings: only the log level, which the stand-in has no log for.
 */
package com.inmobi.commons;

public class IMCommonUtil {
	public enum LOG_LEVEL {
		NONE, DEBUG
	}

	public static void setLogLevel(LOG_LEVEL level) {
	}
}
