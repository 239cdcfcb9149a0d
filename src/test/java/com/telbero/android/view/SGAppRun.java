/*
 * Runs the startup page under Robolectric and follows the intent it started into that
 * SGActivityMain subclass. It waits up to five seconds for the splash to go, then prints the class
 * name, the title and rows shown, and the latest toast. It asserts nothing.
 */
package com.telbero.android.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher, then the activity it started; prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class SGAppRun {

	@Test
	public void run() throws Exception {
		Intent started = shadowOf(Robolectric.buildActivity(SGStartupPage.class).setup().get()).getNextStartedActivity();
		String name = started.getComponent().getClassName();
		SGActivityMain activity = Robolectric.buildActivity(Class.forName(name).asSubclass(SGActivityMain.class), started).setup().get();
		SGAppTest.await(activity.splashScreenContainer, View.GONE);
		System.out.println(name + ": " + SGAppTest.shown(activity) + "\nToast: " + ShadowToast.getTextOfLatestToast());
	}
}
