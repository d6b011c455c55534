/*
 * Replacement for the maker's callback run once the ad config is loaded.
 */
package com.solbelor.felad;

public interface InitAction {
	void afterInit();
}
