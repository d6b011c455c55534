/*
 * Stand-in for the maker's payment report: each paid purchase is logged under the tag "pay"
 * with its price and package.
 */
package com.solbelor.pay;

import android.content.Context;
import android.util.Log;

public class PayUtil {
	public static void submitPaymentIAP(Context context, float price, String packageName) {
		Log.i("pay", "submitPaymentIAP " + price + " " + packageName);
	}
}
