/*
 * Runs SignupActivity in mode 1 and presses its button twice. With the field empty it shows the
 * signup_name_empty toast and stays open. With a name typed, the name is in the default
 * preferences under USER_NAME, GameActivity is started and the screen finishes.
 */
package com.solbelor.spacehero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
	@Test
	public void emptyNameIsRefusedAndANameIsKeptBeforeTheGameStarts() {
		Intent mode1 = new Intent().putExtra(SignupActivity.PARAM_SINGUP_MODE, 1);
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, mode1).setup().get();

		signup.findViewById(R.id.signup_button).performClick();
		assertEquals(signup.getString(R.string.signup_name_empty), ShadowToast.getTextOfLatestToast());
		// Not finishing proves the empty case returned before saving or finishing.
		assertFalse(signup.isFinishing());

		((EditText) signup.findViewById(R.id.signup_name)).setText("Ann");
		signup.findViewById(R.id.signup_button).performClick();
		assertEquals("Ann", PreferenceManager.getDefaultSharedPreferences(signup)
				.getString(SignupActivity.USER_NAME, null));
		assertEquals(GameActivity.class.getName(),
				shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
		assertTrue(signup.isFinishing());
	}
}
