/*
 * Stand-in for the Cocos2d-x engine's GL surface: a plain view of one solid colour where the
 * native game would draw. getInstance() is the surface last shown, null before any.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A plain View here, not a GLSurfaceView as in Cocos2d-x, so it has no GL thread and no
 * queueEvent.
 */
public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(10, 20, 60));
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}
}
