/*
 * Holds the library's settings in static fields that init fills in one call; until then every
 * getter returns null or false. Only the app identifier and the API base URL can be changed
 * afterwards, which SGServerConfigDialog does. The values last only as long as the process.
 */
package com.telbero.android.lib.core;

public class SGLibConfig {

	private static String serverApiKey;
	private static String authority;
	private static String codeBase;
	private static boolean debug;
	private static boolean tablet;
	private static String appIdentifier;
	private static String apiBaseUrl;
	private static String sdkVersion;

	/**
	 * A later call replaces every value, including an identifier or URL set through the setters.
	 */
	public static void init(String key, String providerAuthority, String base, boolean isDebug, boolean isTablet, String identifier, String baseUrl, String version) {
		serverApiKey = key;
		authority = providerAuthority;
		codeBase = base;
		debug = isDebug;
		tablet = isTablet;
		appIdentifier = identifier;
		apiBaseUrl = baseUrl;
		sdkVersion = version;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static String getServerApiKey() {
		return serverApiKey;
	}

	public static String getAuthority() {
		return authority;
	}

	public static String getAppIdentifier() {
		return appIdentifier;
	}

	public static void setAppIdentifier(String identifier) {
		appIdentifier = identifier;
	}

	public static String getApiBaseUrl() {
		return apiBaseUrl;
	}

	public static void setApiBaseUrl(String baseUrl) {
		apiBaseUrl = baseUrl;
	}
}
