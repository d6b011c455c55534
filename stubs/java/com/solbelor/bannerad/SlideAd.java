/*
 * Stand-in for the maker's slide ad: a plain placeholder view of one colour, usable from a
 * layout.
 */
package com.solbelor.bannerad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SlideAd extends TextView {
	public SlideAd(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0, 110, 60));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}
}
