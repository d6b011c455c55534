/*
 * Builds FirstPage in landscape, presses its buttons by their visible text and follows the intent
 * each starts. Play leads to GameActivity, built from that intent, with its ad shown. Sign up
 * leads to SignupActivity in mode 1. The page finishes either way.
 */
package com.solbelor.spacehero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the launcher page, then the game. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Searches the whole window for views whose text contains the given text, ignoring case, and
	 * clicks the first; none found throws IndexOutOfBoundsException.
	 */
	private static void press(FirstPage page, String text) {
		ArrayList<View> found = new ArrayList<View>();
		page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void playStartsTheGameAndClosesThePage() {
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

		press(page, "Play");

		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(page.isFinishing());
		// Built from the started intent, so the game gets the same extras as a real launch.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
		assertTrue(game.findViewById(R.id.ad).isShown());
	}

	@Test
	public void signUpOpensTheSignUpScreenInMode1() {
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();

		press(page, "Sign up");

		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(SignupActivity.class.getName(), started.getComponent().getClassName());
		// Mode 1 is what makes SignupActivity start the game once a name is saved.
		assertEquals(1, started.getIntExtra(SignupActivity.PARAM_SINGUP_MODE, 0));
		assertTrue(page.isFinishing());
	}
}
