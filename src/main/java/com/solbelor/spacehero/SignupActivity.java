/*
 * Lays out the signup screen and acts only when the button is pressed. The name is read from the
 * field with surrounding spaces trimmed. An empty name shows a toast and returns with the screen
 * still open. Otherwise the name goes into the default preferences under USER_NAME and the screen
 * finishes, starting GameActivity first only in mode 1.
 */
package com.solbelor.spacehero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solbelor.bannerad.util.DefaultPreferenceUtil;
import com.solbelor.util.StringUtil;

/**
 * Asks for the player's name and keeps it. In mode 1 the game starts afterwards.
 */
public class SignupActivity extends Activity {
	public static final String PARAM_SINGUP_MODE = "PARAM_SINGUP_MODE";
	public static final String USER_NAME = "user_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		// A missing extra counts as mode 0, which saves the name and closes without starting the
		// game.
		final int mode = getIntent().getIntExtra(PARAM_SINGUP_MODE, 0);
		findViewById(R.id.signup_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = ((EditText) findViewById(R.id.signup_name)).getText().toString().trim();
				if (StringUtil.isEmpty(name)) {
					Toast.makeText(getApplicationContext(), R.string.signup_name_empty,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Saved before GameActivity is started and before finish, in both modes.
				DefaultPreferenceUtil.setString(getApplicationContext(), USER_NAME, name);
				if (mode == 1) {
					startActivity(new Intent(SignupActivity.this, GameActivity.class));
				}
				finish();
			}
		});
	}
}
