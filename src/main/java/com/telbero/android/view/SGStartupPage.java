package com.telbero.android.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app12269.R;

/**
 * Launcher step: picks the tablet or smartphone activity, enables it, disables the other one,
 * starts it and finishes.
 */
public class SGStartupPage extends Activity {

	private void setComponentEnabled(Context context, Class<? extends Activity> clazz, boolean enabled) {
		if (context != null && clazz != null) {
			// DONT_KILL_APP keeps the running process alive, and the setting persists until changed.
			context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, clazz), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}
	
	/**
	 * Returns true if the Sdk Version is at least the given
	 * @param sdk - the Sdk Version which will be compared
	 */
	private static boolean isSdkAtLeast(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}
	
	private boolean isScreenSizeAtLeast(int size) {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= size;
	}
	
	private static boolean isHoneycombOrLater() {
		return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
	}
	
	
	private boolean isLargeScreen() {
		return isScreenSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
	}
	
	public void launchTablet() {
		setComponentEnabled(this, SGActivityTablet.class, true);
		setComponentEnabled(this, SGActivitySmartphone.class, false);
		startActivityAndFinish(new Intent(getBaseContext(), SGActivityTablet.class), null);
	}
	
	protected void startActivityAndFinish(Intent intent, Bundle extras) {
		if (intent != null) {
			if (extras != null) {
				intent.putExtras(extras);
			}
			
			startActivityForResult(intent, 0);
			// Finishing right away keeps this page out of the back stack.
			finish();			
		}
	}
	
	public void launchSmartphone() {
		setComponentEnabled(this, SGActivitySmartphone.class, true);
		setComponentEnabled(this, SGActivityTablet.class, false);
		startActivityAndFinish(new Intent(getBaseContext(), SGActivitySmartphone.class), null);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Same three conditions GcmIntentService uses, so notifications target the activity kept
		// enabled here.
		if (isLargeScreen() && isHoneycombOrLater() && getResources().getBoolean(R.bool.isTabletApp)) {
            launchTablet();
        } else {
            launchSmartphone();
        }
	}

}
