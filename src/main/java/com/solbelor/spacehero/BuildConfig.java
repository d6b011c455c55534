package com.solbelor.spacehero;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
