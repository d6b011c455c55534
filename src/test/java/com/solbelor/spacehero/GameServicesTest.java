/*
 * Calls JNIManager entry points as the native game would and checks the Android side through
 * Robolectric's shadows. Tests that need an activity start it through Game and run the main looper
 * before reading toasts, dialogs, log tags and scheduled alarms. The analytics test starts
 * nothing, so analytics need no activity in place.
 */
package com.solbelor.spacehero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Toast, analytics, rate, game show and quit, as the native game asks for them. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
	@Test
	public void toastShowsTheTextShortly() {
		Game.start();
		JNIManager.showToast("Wave 3");
		Game.idle();

		assertEquals("Wave 3", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void analyticsReachEachTrackerWithTheFieldsOrBareWhenTheyDoNotParse() {
		// Traced: level_up goes to all three trackers. boss is left out of "flurry" by its false
		// flag. crash has unparseable fields, so it is sent bare. The empty name is sent nowhere.
		JNIManager.analyticalData("level_up", "{\"level\":3}", true);
		JNIManager.analyticalData("boss", "{\"level\":3,\"gems\":5}", false);
		JNIManager.analyticalData("crash", "{not json", true);
		JNIManager.analyticalData("", "{\"level\":3}", true);

		// "flurry" gets the fields as a parsed map, while "apsalar" gets the raw JSON text.
		assertEquals(Arrays.asList("level_up {level=3}", "crash"), Game.log("flurry"));
		assertEquals(Arrays.asList("level_up {\"level\":3}", "boss {\"level\":3,\"gems\":5}", "crash"),
				Game.log("apsalar"));
		assertEquals("sendEvent user_action level_up level 3", Game.log("analytics").get(0));
		// Only one of boss's two fields reaches "analytics", and which one depends on JSON key
		// order, hence either.
		assertTrue(Game.log("analytics").get(1).matches("sendEvent user_action boss (level 3|gems 5)"));
		// With no fields, the event is sent with a null key and 0.
		assertEquals("sendEvent user_action crash null 0", Game.log("analytics").get(2));
		// Three events only: the empty-named one never arrives.
		assertEquals(3, Game.log("analytics").size());
	}

	@Test
	public void rateDialogShowsOncePerInstallAndOpensTheStorePage() {
		GameActivity game = Game.start().get();
		JNIManager.showRate();
		AlertDialog rate = Game.answer(DialogInterface.BUTTON_POSITIVE);

		assertEquals("Rate Space Hero", shadowOf(rate).getTitle().toString());
		Intent store = shadowOf(game).getNextStartedActivity();
		// The positive button opens the game's own store page.
		assertEquals("market://details?id=com.solbelor.spacehero", store.getDataString());

		JNIManager.showRate();
		Game.idle();
		// The same latest dialog proves the second showRate showed nothing.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void gameShowAppearsOncePerActivity() {
		Game.start();
		JNIManager.showGameShow();
		JNIManager.showGameShow();
		Game.idle();

		int shown = 0;
		// The cast assumes every shown dialog is an AlertDialog, else ClassCastException fails the
		// test.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if ("Game show".equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
				shown++;
			}
		}
		assertEquals(1, shown);
	}

	@Test
	public void quitStopsTheGameAndSchedulesTheAlarmButCancelDoesNot() {
		GameActivity game = Game.start().get();
		// Lives time in seconds; with it set, quitting has a reason to schedule the alarm.
		System.setProperty("game.remainLifeTime", "60");
		AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);

		JNIManager.showQuit();
		Game.answer(DialogInterface.BUTTON_NEGATIVE);
		// The negative button leaves the game running and in front, with no alarm.
		assertFalse(Game.nativeCalls().contains("nativeQuit()"));
		assertTrue(Constants.isONFront);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

		JNIManager.showQuit();
		Game.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Game.nativeCalls().contains("nativeQuit()"));
		assertFalse(Constants.isONFront);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
	}
}
