/*
 * Replacement for the maker's two-way event: in() for one branch, out() for the other.
 */
package com.solbelor.ad;

public interface ProbabilityEvent {
	void in();

	void out();
}
