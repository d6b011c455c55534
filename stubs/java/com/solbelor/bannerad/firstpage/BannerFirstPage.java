/*
 * Replacement for the maker's first page: a plain page with Play and Sign up buttons, in the
 * orientation that the subclass picks in setScreenProtrait().
 */
package com.solbelor.bannerad.firstpage;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BannerFirstPage extends Activity {
	protected boolean _isPortrait = true;

	public abstract void setScreenProtrait();

	public abstract void setKoreaImage();

	public abstract void startToGameActivity();

	public abstract void gotoSignUpActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreenProtrait();
		setRequestedOrientation(_isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		page.addView(button("Play", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startToGameActivity();
			}
		}));
		page.addView(button("Sign up", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoSignUpActivity();
			}
		}));
		setContentView(page);
		setKoreaImage();
	}

	private Button button(String text, View.OnClickListener listener) {
		Button b = new Button(this);
		b.setText(text);
		b.setOnClickListener(listener);
		return b;
	}
}
