/*
 * Stand-in for SponsorPay's publisher SDK. getIntentForOfferWallActivity gives the Intent of the
 * wall's screen; requestNewCoins answers the listener with the coins earned since its last
 * answer, which the user earns on the wall and here only a test raises.
 */
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class SponsorPayPublisher {
	public static final String ACTION_OFFER_WALL = "com.sponsorpay.sdk.android.OFFER_WALL";

	private static int unansweredCoins = 0;

	/** Test knob: coins the user earns on the wall. */
	public static void earnCoinsForTest(int coins) {
		unansweredCoins += coins;
	}

	public static Intent getIntentForOfferWallActivity(Context context, String userId,
			boolean shouldStayOpen, String appId) {
		return new Intent(ACTION_OFFER_WALL).putExtra("userId", userId)
				.putExtra("shouldStayOpen", shouldStayOpen).putExtra("appId", appId);
	}

	public static void requestNewCoins(Context context, String userId,
			SPCurrencyServerListener listener, String transactionId, String securityToken,
			String appId) {
		int coins = unansweredCoins;
		unansweredCoins = 0;
		// Answers at once, on the calling thread, before returning, while SponsorPay asks its
		// server and answers later.
		listener.onSPCurrencyDeltaReceived(coins);
	}
}
