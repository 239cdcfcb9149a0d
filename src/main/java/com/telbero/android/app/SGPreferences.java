/*
 * Wraps one private SharedPreferences file named sg_preferences behind a singleton. Every call
 * looks the file up again through SGAbstractApplication, so that instance must exist first.
 */
package com.telbero.android.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SGPreferences {

	private static final SGPreferences instance = new SGPreferences();

	public static SGPreferences getInstance() {
		return instance;
	}

	private SharedPreferences getPreferences() {
		return SGAbstractApplication.getInstance().getSharedPreferences("sg_preferences", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public void putInt(String key, int value) {
		// commit() writes on the calling thread and returns only after the value is stored.
		getPreferences().edit().putInt(key, value).commit();
	}

	public void putString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}
}
