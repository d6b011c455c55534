/*
 * Stand-in for SponsorPay's currency callback: it hears the coins earned since the last answer.
 */
package com.sponsorpay.sdk.android.publisher.currency;

public interface SPCurrencyServerListener {
	void onSPCurrencyDeltaReceived(double deltaOfCoins);
}
