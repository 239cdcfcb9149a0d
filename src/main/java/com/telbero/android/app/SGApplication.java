/*
 * Configures the shared library when the application process starts: it reads the API key, code
 * base, app identifier, API URL and debug flag from resources, derives a tablet flag, looks up the
 * installed version name and passes all of them to SGLibConfig.init.
 */
package com.telbero.android.app;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.telbero.android.app12269.R;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.core.SGDeviceUtils;
import com.telbero.android.lib.core.SGLibConfig;

public class SGApplication extends SGAbstractApplication {

	private void initSdk() {
		// Tablet mode needs all three checks to pass: a screen size class of large or bigger,
		// SGDeviceUtils reporting tablet layout support, and the isTabletApp resource set to true.
		boolean isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && SGDeviceUtils.supportsTabletLayout() && getResources().getBoolean(R.bool.isTabletApp);
		boolean debug = getResources().getBoolean(R.bool.debug);
		String codeBase = getResources().getString(R.string.codeBase);
		String serverApiKey = getResources().getString(R.string.serverApiKey);
		String telberoAppIdentifier = getResources().getString(R.string.appIdentifier);
		String baseUrl =  getResources().getString(R.string.apiUrl);

		// TextUtils.isEmpty treats both null and an empty resource string as missing, so either
		// falls back to the fixed default base URL.
		if (TextUtils.isEmpty(baseUrl))
			baseUrl = "https://api.example/";

		String telberoSDKVersion = null;
		try {
			// If the package lookup fails the exception is only printed, and init still runs with
			// a null version name.
			telberoSDKVersion = getPackageManager().getPackageInfo(SGAbstractApplication.getInstance().getPackageName() , 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SGLibConfig.init(serverApiKey,SGClientContentProvider.getAuthority(),codeBase,debug,isTablet, telberoAppIdentifier, baseUrl, telberoSDKVersion);
	}

	@Override
	public void onCreate() {
		// Runs before super.onCreate, so SGLibConfig already holds these values when the base
		// class's onCreate runs.
		initSdk();
		super.onCreate();
	}

}
