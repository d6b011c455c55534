/*
 * Replacement for the maker's quit callback of the exit ad.
 */
package com.solbelor.bannerad;

public interface QuitEvent {
	void quit();
}
