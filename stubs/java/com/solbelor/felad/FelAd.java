/*
 * Stand-in for the maker's banner ad: a placeholder banner in the view of the given id.
 */
package com.solbelor.felad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FelAd {
	private final TextView banner;

	public FelAd(Activity activity, int containerId) {
		banner = new TextView(activity);
		banner.setText("Ad");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.YELLOW);
		((ViewGroup) activity.findViewById(containerId)).addView(banner);
	}

	public void dismiss() {
		banner.setVisibility(View.GONE);
	}
}
