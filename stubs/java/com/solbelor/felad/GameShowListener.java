/*
 * Replacement for the maker's game show callback.
 */
package com.solbelor.felad;

public interface GameShowListener {
	void showGameShowDialog();
}
