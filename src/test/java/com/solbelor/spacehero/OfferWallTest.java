/*
 * Opens both offer walls and checks the credits that come back. TapjoyConnect and
 * SponsorPayPublisher are set to what they will report. A pause and resume makes the game collect
 * it, and the native callback and toast then show the amount. A second round with nothing new must
 * credit nothing.
 */
package com.solbelor.spacehero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.tapjoy.TapjoyConnect;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	/**
	 * Clears the log so only this round's calls are searched; returns the first call with that
	 * prefix, or null when nothing was credited.
	 */
	private static String resumeAndCredit(ActivityController<GameActivity> game, String callBack) {
		ShadowLog.clear();
		game.pause().resume();
		Game.idle();
		for (String call : Game.nativeCalls()) {
			if (call.startsWith(callBack)) {
				return call;
			}
		}
		return null;
	}

	@Test
	public void bothWallsOpen() {
		GameActivity game = Game.start().get();
		JNIManager.showOfferWall();
		JNIManager.showGemsOfferWall();
		Game.idle();

		assertEquals(Arrays.asList("showOffers"), Game.log("tapjoy"));
		ShadowActivity.IntentForResult wall = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(SponsorPayPublisher.ACTION_OFFER_WALL, wall.intent.getAction());
		// SponsorPay's wall is opened for a result with request code 255, while Tapjoy's wall is
		// only logged.
		assertEquals(255, wall.requestCode);
	}

	@Test
	public void tapjoyCreditsOnlyTheRiseOfItsTotal() {
		ActivityController<GameActivity> game = Game.start();
		TapjoyConnect.setPointTotalForTest(30);
		assertEquals("nativeOfferWallCallBack(30)", resumeAndCredit(game, "nativeOfferWallCallBack"));
		assertEquals("You earned 30 coins!", ShadowToast.getTextOfLatestToast());

		TapjoyConnect.setPointTotalForTest(45);
		// The total went from 30 to 45, so 15 is credited; the same 45 next round gives null.
		assertEquals("nativeOfferWallCallBack(15)", resumeAndCredit(game, "nativeOfferWallCallBack"));
		assertEquals(null, resumeAndCredit(game, "nativeOfferWallCallBack"));
	}

	@Test
	public void sponsorPayCreditsTheCoinsEarnedSinceItsLastAnswer() {
		ActivityController<GameActivity> game = Game.start();
		SponsorPayPublisher.earnCoinsForTest(12);
		assertEquals("nativeGemsOfferWallCallBack(12)",
				resumeAndCredit(game, "nativeGemsOfferWallCallBack"));
		assertEquals("You earned 12 gems!", ShadowToast.getTextOfLatestToast());
		// SponsorPay's delta is consumed by its answer, so the next round credits nothing.
		assertEquals(null, resumeAndCredit(game, "nativeGemsOfferWallCallBack"));
	}
}
