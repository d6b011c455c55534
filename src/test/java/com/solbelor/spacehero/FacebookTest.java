/*
 * Drives the Facebook features the way the native game does. Each test starts the game through
 * Game and fills Request.graph with the answers the calls will read. It then calls a JNIManager
 * method, runs the main looper, and presses dialog buttons with Game.answer. The checks read the
 * native callbacks logged under "game", the requests logged under "facebook", toasts and dialogs.
 * Request.graph also shows what was written: a posted score appears as a new key and a deleted
 * request disappears.
 */
package com.solbelor.spacehero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.facebook.Request;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The native game's Facebook calls, through JNIManager and GameActivity's handler. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * Path of the friends' scores request as it appears in the "facebook" log.
	 */
	private static final String SCORES = "YOUR_FACEBOOK_APP_ID/scores";

	private GameActivity game;

	/**
	 * Accepts the login dialog with a "me" answer in place, so the id 4242 reaches the native
	 * game; the tests that need a logged-in user start here.
	 */
	private void logIn() {
		game = Game.start().get();
		Request.graph.put("me", "{\"id\":\"4242\",\"name\":\"Ann\"}");
		JNIManager.FBlogin();
		Game.answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void loginStoresTheIdAndFetchesScoresAndALaterLaunchLogsInWithoutUi() {
		logIn();

		List<String> calls = Game.nativeCalls();
		assertTrue(calls.contains("nativeFBsetUserInfo(4242)"));
		// Publish permission is not granted by login alone; it reports 1 only after FBneedPublish.
		assertTrue(calls.contains("nativeFBpublishActionReady(0)"));
		assertTrue(calls.contains("nativeFBfriendScoreString()"));
		assertEquals("4242", PreferenceManager.getDefaultSharedPreferences(game)
				.getString(Constants.FACEBOOK_ID, ""));

		// Cleared so the log checks below see only the second launch.
		ShadowLog.clear();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// Game.start resets the session but not the preferences, so the stored id is what this
		// launch has to go on.
		Game.start();
		// The same latest dialog proves that no new login dialog was shown.
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Game.nativeCalls().contains("nativeFBsetUserInfo(4242)"));
		assertTrue(Game.log("facebook").contains("GET " + SCORES));
	}

	@Test
	public void cancelledLoginToastsAndClearsTheUser() {
		game = Game.start().get();
		JNIManager.FBlogin();
		Game.answer(DialogInterface.BUTTON_NEGATIVE);

		assertEquals(game.getString(R.string.facebook_login_failed), ShadowToast.getTextOfLatestToast());
		// Empty arguments mean the native game is told there is no user.
		assertTrue(Game.nativeCalls().contains("nativeFBsetUserInfo()"));
	}

	@Test
	public void scoresBringServerTimeAndFriendsScores() {
		logIn();
		// Cleared so that index 0 of the native calls is the first call made by FBgetAllScore.
		ShadowLog.clear();
		Request.graph.put("fql", "{\"data\":[{\"anon\":1700000000}]}");
		Request.graph.put(SCORES, "{\"data\":[{\"score\":10}]}");

		JNIManager.FBgetAllScore();
		Game.idle();

		List<String> calls = Game.nativeCalls();
		// Only the server time is fixed; the second argument is the local time, which varies.
		assertTrue(calls.get(0).startsWith("nativeFBseverTimeAndLocalTime(1700000000, "));
		assertEquals("nativeFBfriendScoreString([{\"score\":10}])", calls.get(1));
	}

	@Test
	public void scoreIsPostedOnlyAboveZeroAndWithPublishPermission() {
		logIn();
		ShadowLog.clear();
		JNIManager.FBuploadScore(0);
		JNIManager.FBuploadScore(50);
		Game.idle();
		// Neither 0 nor 50 is posted: 0 never is, and 50 lacks publish permission.
		assertFalse(Request.graph.containsKey("me/scores"));

		JNIManager.FBneedPublish();
		Game.idle();
		assertTrue(Game.nativeCalls().contains("nativeFBpublishActionReady(1)"));
		assertTrue(Game.log("facebook").contains("GET " + SCORES));

		ShadowLog.clear();
		JNIManager.FBuploadScore(50);
		Game.idle();
		// The posted body carries the score as a string.
		assertEquals("{\"score\":\"50\"}", Request.graph.get("me/scores"));
		assertTrue(Game.log("facebook").contains("GET " + SCORES));
	}

	/**
	 * Reads title and message from the dialog after its button is pressed, and the toast the press
	 * produced.
	 */
	private void assertDialog(String title, String message, int button, int toast) {
		AlertDialog dialog = Game.answer(button);
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		assertEquals(game.getString(toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invitesSharesAndGiftsShowTheGameTexts() {
		logIn();
		int send = DialogInterface.BUTTON_POSITIVE;
		JNIManager.FBinvite(0);
		assertDialog("Invite friends", "Come and play Space Hero with me!", send, R.string.request_success);
		JNIManager.FBinvite(1);
		assertDialog("Ask friends", "Please send me some gems!", DialogInterface.BUTTON_NEGATIVE,
				R.string.request_cancel);
		JNIManager.FBinvite(2);
		assertDialog("Ask friends", "Please send me a life!", send, R.string.request_success);

		JNIManager.FBshare();
		assertDialog("Space Hero", "Come and play Space Hero with me!", send, R.string.share_success);
		JNIManager.FBshareBestScore("Ann", 120);
		assertDialog("Space Hero", "Ann scored 120 in Space Hero!", send, R.string.share_success);
		String[] stars = { "one star", "two stars", "full stars" };
		// The share type picks the text: type 1 gives "one star", type 3 gives "full stars".
		for (int type = 1; type <= 3; type++) {
			JNIManager.FBshareArch("Ace", "Ten waves.", type);
			assertDialog("Achievement unlocked: Ace", "Ace with " + stars[type - 1] + ". Ten waves.",
					send, R.string.share_success);
		}

		JNIManager.FBsendGift("77", 3);
		assertDialog("Send a gift", "Here is a gift for you!", send, R.string.gift_success);
		String sent = Game.log("facebook").get(Game.log("facebook").size() - 1);
		// The gift's data is JSON nested as a string inside the request JSON, hence the escaped
		// quotes around the gift count 3.
		assertTrue(sent.contains("\"to\":\"77\"") && sent.contains("\"data\":\"{\\\"gift\\\":3}\""));
	}

	@Test
	public void requestsFriendsAndDeleteReachTheNativeGame() {
		logIn();
		Request.graph.put("me/apprequests", "{\"data\":[{\"id\":\"r1\"}]}");
		Request.graph.put("me/friends", "{\"data\":[{\"id\":\"f1\"}]}");
		Request.graph.put("r1", "{\"id\":\"r1\"}");

		JNIManager.FBgetAllRequests();
		JNIManager.FBgetAllFriends();
		JNIManager.FBdeleteRequest("r1");
		Game.idle();

		List<String> calls = Game.nativeCalls();
		assertTrue(calls.contains("nativeFBrequestsString([{\"id\":\"r1\"}])"));
		assertTrue(calls.contains("nativeFBsetAllFriends([{\"id\":\"f1\"}])"));
		assertTrue(calls.contains("nativeFBdeleteCallBack()"));
		// The request's key is gone, showing the delete reached it.
		assertFalse(Request.graph.containsKey("r1"));
	}

	@Test
	public void noNetworkDialogOpensTheSettings() {
		game = Game.start().get();
		JNIManager.FBneedNetWork();
		AlertDialog dialog = Game.answer(DialogInterface.BUTTON_POSITIVE);

		assertEquals("No network", shadowOf(dialog).getTitle().toString());
		// The positive button opens the system settings screen.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
	}
}
