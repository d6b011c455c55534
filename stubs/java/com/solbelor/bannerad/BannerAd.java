/*
 * Stand-in for the maker's ads: plain dialogs for the game show, the push permission question
 * and the exit ad, shown on the activity given to batchInit, and the slide ad's size.
 */
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.solbelor.bannerad.pushAd.PushAdUtil;

public class BannerAd {
	private static Activity activity;
	private static SlideAd slideAd;

	public static void batchInit(Activity act) {
		activity = act;
	}

	public static void initSlideAd(SlideAd ad) {
		slideAd = ad;
	}

	public static void setSlideAdDipSize(int widthDip, int heightDip) {
		float density = slideAd.getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams params = slideAd.getLayoutParams();
		params.width = (int) (widthDip * density);
		params.height = (int) (heightDip * density);
		slideAd.setLayoutParams(params);
	}

	public static void showGameShowDialog(Activity act) {
		new AlertDialog.Builder(act).setTitle("Game show").setMessage("More games to play")
				.setPositiveButton("Close", null).show();
	}

	public static void showUserEnableDialog(final Context context) {
		new AlertDialog.Builder(activity).setMessage("Tell me when my lives are full?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PushAdUtil.setUserEnableResult(context, true);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PushAdUtil.setUserEnableResult(context, false);
					}
				}).show();
	}

	public static void showExitAd(Activity act, final QuitEvent event) {
		new AlertDialog.Builder(act).setTitle("Quit the game?")
				.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						event.quit();
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
