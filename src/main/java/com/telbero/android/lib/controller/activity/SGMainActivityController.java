/*
 * Lets the server config dialog start loading in its host activity.
 */
package com.telbero.android.lib.controller.activity;

public interface SGMainActivityController {

	void startLoading();
}
