/*
 * Sells products through one store kept in static fields, shared by every caller. initCheckOut
 * must run first: before it the store is null and startPurchase throws NullPointerException.
 * startPurchase hands an id to the store. The store's answer is mapped back to the id's position
 * in the product table and goes to the listener. Activity results must be passed to
 * handleActivityResult so the store can match them.
 */
package com.solbelor.spacehero;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingStore;

import java.util.Arrays;

/**
 * Buys the game's products from the store and tells the listener whether each was paid.
 */
public class CheckOutUtil {
	/**
	 * Request code the store attaches to its purchase, so its result can be told apart from other
	 * activity results.
	 */
	private static final int REQUEST_PURCHASE = 10001;

	private static BillingStore store;
	private static String[] productIds = {};
	private static PurchaseCompleteListener listener;

	/**
	 * ids is the product table in use; a product's index in it is the index the listener gets.
	 */
	public static void initCheckOut(Activity act, String[] ids, PurchaseCompleteListener l) {
		store = new BillingStore();
		productIds = ids;
		listener = l;
	}

	public static void startPurchase(Activity act, String id) {
		store.purchase(act, id, REQUEST_PURCHASE, new BillingStore.Listener() {
			@Override
			public void onPurchaseFinished(String productId, boolean paid) {
				// An id not in the table gives -1, so even a paid answer goes to payFail. Example:
				// with ids {"a","b","c"}, a paid "c" calls paySuccess(2, price of IAP_PRICE[2]).
				// IAP_PRICE needs an entry at every index of the table.
				int index = Arrays.asList(productIds).indexOf(productId);
				if (paid && index >= 0) {
					listener.paySuccess(index, String.valueOf(Constants.IAP_PRICE[index]));
				} else {
					listener.payFail();
				}
			}
		});
	}

	/**
	 * Returns true when the result was the store's own and has been handled.
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Before initCheckOut there is no store, so every result is reported as not handled.
		return store != null && store.handleActivityResult(requestCode, resultCode, data);
	}
}
