/*
 * Follows the same startup sequence as the smartphone activity, but with the tablet layout and its
 * Tablet-suffixed view IDs. It is the activity that startup and push notifications open when the
 * tablet test passes.
 */
package com.telbero.android.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.app.SGPreferences;
import com.telbero.android.app12269.R;
import com.telbero.android.lib.controller.activity.SGMainActivityController;
import com.telbero.android.lib.core.SGLibConfig;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialog;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

/**
 * Main Activity and entry point for the Tablet.
 */
public class SGActivityTablet extends SGActivityMain implements SGMainActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tablet_main_layout);

		mainContentContainer = (FrameLayout) findViewById(R.id.flMainContentTablet);

		navigationBarContainer = (FrameLayout) findViewById(R.id.flNavigationBarTablet);

		menuBarContainer = (FrameLayout) findViewById(R.id.flMenuBarTablet);

		scannerContainer = (FrameLayout) findViewById(R.id.flScannerTablet);

		navigationBarAndContentContainer = (ViewGroup) findViewById(R.id.navigationBarAndContentContainerTablet);

		splashScreenContainer = (SGSplashScreenContainer) findViewById(R.id.sgSplashScreenContainerTablet);

		pushOverlayContainer = (SGInterjectionOverlay) findViewById(R.id.sgPushOverlayContainerTablet);

		// Called only after all seven container fields are set, so the base class gets the tablet
		// views.
		super.initContainers();

		// set default fragment
		setDefaultFragment();
		prepareContent();

		// Release builds skip the dialog and always start loading immediately.
		if (SGLibConfig.isDebug()) {

			// debug variant
			if (SGPreferences.getInstance().getInt("show_server_config_dialog", 1) == 1 && savedInstanceState == null) {
				// show dialog if not in safe state for ui introspection
				SGServerConfigDialog d = new SGServerConfigDialog();
				// After a recreation savedInstanceState is non-null, so the dialog does not appear
				// again; it also stays hidden once the stored flag is anything but 1.
				d.show(getSupportFragmentManager(), "SGServerConfigDialog");

			} else {
				// Restores the server URL and app identifier from preferences, using empty strings
				// when nothing was stored.
				SGServerConfigDialog.setApiServerUrl(this, SGPreferences.getInstance().getString("sg_api_server_url", ""));
				SGServerConfigDialog.setAppIdentifier(SGPreferences.getInstance().getString("sg_app_identifier", ""));
				startLoading();
			}

		} else {
			// live variant
			startLoading();
		}

	}
}
