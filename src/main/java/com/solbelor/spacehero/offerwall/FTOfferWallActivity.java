/*
 * Abstract base for the game activity. Subclasses supply the toast texts and the actual crediting
 * through the abstract methods. This class adds the ad layer over the engine's content and turns
 * the two offer-wall callbacks into those credits. Tapjoy credits are measured against a total
 * saved in the default preferences, so they hold across restarts. SponsorPay deltas are credited
 * as they arrive. Both callbacks move their work onto the UI thread, where the toasts are shown.
 */
package com.solbelor.spacehero.offerwall;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.solbelor.spacehero.R;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.tapjoy.TapjoyNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity under the engine: lays the ad layer over the game's surface and turns the
 * offer walls' answers into coins (Tapjoy) and gems (SponsorPay).
 */
public abstract class FTOfferWallActivity extends Cocos2dxActivity implements TapjoyNotifier,
		SPCurrencyServerListener {

	/**
	 * Tapjoy's running total of points at the time it was last credited.
	 */
	private static final String PREF_TAPJOY_CREDITED = "tapjoy_points_credited";

	public abstract String getSuccessMesage(float amount);

	public abstract String getSuccessMesageSP(float amount);

	public abstract void addVitualCash(int cash);

	public abstract void addVirtualCoins(int count);

	public abstract void addVirtualGems(int gems);

	public abstract String getYoumiAppId();

	public abstract String getYoumiPassward();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no parent the layer is inflated unattached; addContentView then stacks it over the
		// engine's view, filling the window.
		addContentView(getLayoutInflater().inflate(R.layout.ad_layer, null),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// Tapjoy reports the user's running total; only its rise since the last credit is new.
	@Override
	public void getUpdatePoints(String currencyName, final int pointTotal) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Read and written on the UI thread, so two reports are handled one after the
				// other against the saved total.
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				// Example: saved 30 and a total of 45 give 15. The same 45 again gives 0 and
				// nothing happens. A total below the saved one is ignored, and the saved value
				// stays.
				int earned = pointTotal - prefs.getInt(PREF_TAPJOY_CREDITED, 0);
				if (earned > 0) {
					// Saved before crediting, so a repeated report of the same total never credits
					// twice; commit writes at once.
					prefs.edit().putInt(PREF_TAPJOY_CREDITED, pointTotal).commit();
					addVirtualCoins(earned);
					Toast.makeText(getApplicationContext(), getSuccessMesage(earned),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	// SponsorPay reports the coins earned since its last answer.
	@Override
	public void onSPCurrencyDeltaReceived(final double deltaOfCoins) {
		// Checked before posting, so zero or negative deltas post nothing.
		if (deltaOfCoins > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The cast drops the fraction: a delta of 12.7 credits 12 gems, while the
					// toast is given 12.7.
					addVirtualGems((int) deltaOfCoins);
					Toast.makeText(getApplicationContext(),
							getSuccessMesageSP((float) deltaOfCoins), Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
