/*
 * Buys product index 2 with the store set to answer paid or unpaid. Each test then reads the
 * product id asked for from "billing", the price from "pay" and the result from the native calls.
 * The product table depends on whether the install was reported before. With a certain package
 * installed, no purchase is started at all.
 */
package com.solbelor.spacehero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.android.vending.billing.BillingStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** doCheckOutAction, through the CHECK_OUT message, CheckOutUtil and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Set before the call because the answer is fixed when the purchase starts; idle runs the
	 * message and the store's answer.
	 */
	private static void buyIndex2(boolean paid) {
		BillingStore.setAnswerPaidForTest(paid);
		JNIManager.doCheckOutAction(2);
		Game.idle();
	}

	@Test
	public void unpaidPurchaseFails() {
		Game.start();
		buyIndex2(false);

		assertEquals(Arrays.asList("purchase ft_spacehero_gem_2_new"), Game.log("billing"));
		assertTrue(Game.nativeCalls().contains("nativePayFail()"));
		assertFalse(Game.nativeCalls().contains("nativePaySuccess(2)"));
	}

	@Test
	public void paidPurchaseReportsThePriceAndTheIndex() {
		Game.start();
		buyIndex2(true);

		assertEquals(Arrays.asList("purchase ft_spacehero_gem_2_new"), Game.log("billing"));
		// A paid purchase reports the price 9.99 with the package name.
		assertTrue(Game.log("pay").get(0).startsWith("submitPaymentIAP 9.99 com.solbelor.spacehero"));
		assertTrue(Game.nativeCalls().contains("nativePaySuccess(2)"));
		assertFalse(Game.nativeCalls().contains("nativePayFail()"));
	}

	@Test
	public void laterRunWithTheOldFlagBuysFromTheOldTable() {
		// This flag makes the start look like a later run: no install report,
		// nativeSetNewVersion(false) and the id without "_new".
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("inmobi_report", true).commit();
		Game.start();
		assertTrue(Game.log("inmobi").isEmpty());
		assertTrue(Game.nativeCalls().contains("nativeSetNewVersion(false)"));
		buyIndex2(true);

		assertEquals(Arrays.asList("purchase ft_spacehero_gem_2"), Game.log("billing"));
		assertTrue(Game.nativeCalls().contains("nativePaySuccess(2)"));
	}

	@Test
	public void freedomUserGetsNoPurchase() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo freedom = new PackageInfo();
		freedom.packageName = "cc.cz.madkite.freedom";
		shadowOf(app.getPackageManager()).installPackage(freedom);
		Game.start();
		buyIndex2(true);

		// With that package installed, nothing reaches the store, the pay log or the native game.
		assertTrue(Game.log("billing").isEmpty());
		assertTrue(Game.log("pay").isEmpty());
		// Checking the whole list's text rules out nativePaySuccess and nativePayFail at once.
		assertFalse(Game.nativeCalls().toString().contains("nativePay"));
	}
}
