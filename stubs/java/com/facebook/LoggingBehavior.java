/*
 * Stand-in for Facebook's SDK: what the SDK may write to its log.
 */
package com.facebook;

public enum LoggingBehavior {
	INCLUDE_ACCESS_TOKENS
}
