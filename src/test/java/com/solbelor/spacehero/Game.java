/*
 * Shared by every test. start resets the static state that lives on across tests in the same JVM:
 * the Facebook session, the graph answers, the login flag, the billing and Tapjoy answers, and the
 * lives property. It then takes GameActivity through its full start. The other helpers run the
 * main looper, press dialog buttons and read the log tags the tests check.
 */
package com.solbelor.spacehero;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.android.vending.billing.BillingStore;
import com.facebook.Request;
import com.facebook.Session;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does, after resetting the static state that outlives a test. */
final class Game {
	static ActivityController<GameActivity> start() {
		Session.setActiveSession(null);
		Request.graph.clear();
		Constants.isClickFacebookLogin = 0;
		BillingStore.setAnswerPaidForTest(false);
		TapjoyConnect.setPointTotalForTest(0);
		System.clearProperty("game.remainLifeTime");
		// setup takes the activity through create, start and resume, as a launch would.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// Runs work posted during start, so callbacks made there are logged before the caller
		// checks them.
		idle();
		return game;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog shown last, and returns that dialog. */
	static AlertDialog answer(int button) {
		// A dialog posted by a JNIManager call exists only after the looper runs, so idle first.
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Runs whatever the button's handler posted before the caller checks its effects.
		idle();
		return dialog;
	}

	/** The lines logged under the tag, in order. */
	static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/**
	 * Native calls are logged under the tag "game", one formatted call per line.
	 */
	static List<String> nativeCalls() {
		return log("game");
	}
}
