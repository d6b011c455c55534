/*
 * CheckOutUtil calls exactly one of these for each store answer; unpaid and unknown products get
 * payFail.
 */
package com.solbelor.spacehero;

/**
 * Receives purchase results from the payment flow.
 */
public interface PurchaseCompleteListener {
	void payFail();

	/**
	 * payIndex is the product index; the price comes as text.
	 */
	void paySuccess(int payIndex, String price);
}
