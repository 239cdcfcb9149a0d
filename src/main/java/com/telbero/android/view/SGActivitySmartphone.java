/*
 * Sets up the smartphone main screen: it inflates the smartphone layout, binds each container
 * field inherited from SGActivityMain to its view, lets the base class initialise them, sets the
 * default fragment and prepares content. Release builds start loading at once; debug builds may
 * first show a server configuration dialog.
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
 * Main Activity and entry point for the Smartphone.
 */
public class SGActivitySmartphone extends SGActivityMain implements SGMainActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.smartphone_main_layout);

		// The view IDs carry a Smartphone suffix; the tablet activity binds the same fields to its
		// own IDs.
		mainContentContainer = (FrameLayout) findViewById(R.id.flMainContentSmartphone);

		navigationBarContainer = (FrameLayout) findViewById(R.id.flNavigationBarSmartphone);

		menuBarContainer = (FrameLayout) findViewById(R.id.flMenuBarSmartphone);

		scannerContainer = (FrameLayout) findViewById(R.id.flScannerSmartphone);

		navigationBarAndContentContainer = (ViewGroup) findViewById(R.id.navigationBarAndContentContainerSmartphone);

		splashScreenContainer = (SGSplashScreenContainer) findViewById(R.id.sgSplashScreenContainerSmartphone);

		pushOverlayContainer = (SGInterjectionOverlay) findViewById(R.id.sgPushOverlayContainerSmartphone);

		super.initContainers();
		// set default fragment
		setDefaultFragment();
		prepareContent();

		if (SGLibConfig.isDebug()) {
			// debug variant
			if (SGPreferences.getInstance().getInt("show_server_config_dialog", 1) == 1 && savedInstanceState == null) {
				// show dialog if not in safe state for ui introspection
				SGServerConfigDialog d = new SGServerConfigDialog();
				// Shown only when the stored flag is 1 (also the default when unset) and this is a
				// fresh start rather than a recreation; startLoading is not called on this path
				// here.
				d.show(getSupportFragmentManager(), "SGServerConfigDialog");

			} else {
				// Otherwise the stored server URL and app identifier are applied, each an empty
				// string if never saved, before loading starts.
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
