/*
 * Stand-in for Facebook's SDK: the error a request or dialog reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
