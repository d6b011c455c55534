/*
 * Stand-in for the Play store's in-app billing. It logs each product it is asked to sell under
 * the tag "billing" and answers through the activity result path, as the store's purchase screen
 * would. It answers unpaid: only a test's own call to setAnswerPaidForTest makes it answer paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BillingStore {
	public interface Listener {
		void onPurchaseFinished(String productId, boolean paid);
	}

	private static boolean answerPaid = false;

	private int pendingRequest = -1;
	private Listener pendingListener;

	/** Test knob: no key, setting or date makes the store answer paid, only this call. */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	public void purchase(Activity act, final String productId, final int requestCode,
			Listener listener) {
		Log.i("billing", "purchase " + productId);
		pendingRequest = requestCode;
		pendingListener = listener;
		final int resultCode = answerPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		// Answers on the next main-looper pass without any purchase screen, unlike the Play store,
		// which shows its own screen first.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handleActivityResult(requestCode, resultCode,
						new Intent().putExtra("productId", productId));
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != pendingRequest || pendingListener == null) {
			return false;
		}
		Listener listener = pendingListener;
		pendingRequest = -1;
		pendingListener = null;
		listener.onPurchaseFinished(data == null ? null : data.getStringExtra("productId"),
				resultCode == Activity.RESULT_OK);
		return true;
	}
}
