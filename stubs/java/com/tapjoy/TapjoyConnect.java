/*
 * Stand-in for Tapjoy's offer wall. showOffers logs under the tag "tapjoy" that the wall opened;
 * getTapPoints answers with the user's running total of points, which the user earns on the wall
 * and here only a test raises.
 */
package com.tapjoy;

import android.util.Log;

public class TapjoyConnect {
	private static final TapjoyConnect INSTANCE = new TapjoyConnect();

	private static int pointTotal = 0;

	public static TapjoyConnect getTapjoyConnectInstance() {
		return INSTANCE;
	}

	/** Test knob: the user's total of points earned on the wall. */
	public static void setPointTotalForTest(int total) {
		pointTotal = total;
	}

	public void showOffers() {
		Log.i("tapjoy", "showOffers");
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		// Answers at once, on the calling thread, while Tapjoy asks its server and answers later
		// from another thread.
		notifier.getUpdatePoints("coins", pointTotal);
	}
}
