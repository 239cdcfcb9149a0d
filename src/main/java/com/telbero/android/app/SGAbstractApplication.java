/*
 * Keeps a static reference to the one Application object, so classes without a Context, such as
 * SGPreferences, can reach it.
 */
package com.telbero.android.app;

import android.app.Application;

/**
 * Base of the app's Application; the instance is set on construction, before onCreate.
 */
public abstract class SGAbstractApplication extends Application {

	private static SGAbstractApplication instance;

	public SGAbstractApplication() {
		instance = this;
	}

	public static SGAbstractApplication getInstance() {
		return instance;
	}
}
