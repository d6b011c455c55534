/*
 * Checks what a first launch does. It logs one install report under "inmobi" and tells the native
 * game it is a new version. The game also gets a Facebook cache directory that exists,
 * notifications on, network ready and an empty cutoff string, and the ad views are laid out. A
 * second start in the same test reports no install again.
 */
package com.solbelor.spacehero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void firstRunReportsTheInstallOnceAndTellsTheNativeGame() {
		GameActivity game = Game.start().get();

		assertEquals(1, Game.log("inmobi").size());
		List<String> calls = Game.nativeCalls();
		assertTrue(calls.contains("nativeSetNewVersion(true)"));
		// Assumes the cache path is the second native call and keeps the path up to its trailing
		// "/facebook/".
		String cachePath = calls.get(1).replaceAll("^nativeFBsetCachePath\\((.*/facebook/)\\)$", "$1");
		assertTrue(new File(cachePath).isDirectory());
		assertTrue(calls.contains("nativeSetNotiSwitch(true)"));
		assertTrue(calls.contains("nativeFBnetworkReady(1)"));
		assertTrue(calls.contains("nativeSetCutoffString()"));
		assertNotNull(game.findViewById(R.id.ad));
		assertTrue(game.findViewById(R.id.slide_ad).isShown());

		Game.start();
		assertEquals(1, Game.log("inmobi").size());
	}
}
