/*
 * Compares the running API level with Honeycomb (API 11) to choose a layout.
 */
package com.telbero.android.lib.core;

import android.os.Build;

public class SGDeviceUtils {

	/** Honeycomb or later, which the tablet layout needs. */
	public static boolean supportsTabletLayout() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
