/*
 * Fills in the hooks of BannerFirstPage for this game. It marks the screen as not portrait, leaves
 * setKoreaImage empty, and opens either the game or sign-up. Each open finishes this activity, so
 * Back does not return to it.
 */
package com.solbelor.spacehero;

import android.content.Intent;

import com.solbelor.bannerad.firstpage.BannerFirstPage;

public class FirstPage extends BannerFirstPage {

	@Override
	public void setKoreaImage() {
	}

	@Override
	public void setScreenProtrait() {
		_isPortrait = false;
	}

	@Override
	public void startToGameActivity() {
		Intent i = new Intent(this, GameActivity.class);
		startActivity(i);
		this.finish();
	}
	
	@Override
	public  void gotoSignUpActivity(){
		Intent i = new Intent(this, SignupActivity.class);
		// Sign-up is opened in mode 1, read through SignupActivity.PARAM_SINGUP_MODE.
		i.putExtra(SignupActivity.PARAM_SINGUP_MODE, 1);
		startActivity(i);
		this.finish();
	}
}
