/*
 * Stand-in for Tapjoy's points callback: it hears the user's running total of points.
 */
package com.tapjoy;

/**
 * Tapjoy's interface also has getUpdatePointsFailed, which this stub lacks.
 */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);
}
