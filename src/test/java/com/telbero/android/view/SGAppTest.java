/*
 * Robolectric tests that drive the app against ApiServer, which serves JSON files from stubs/api
 * on a loopback port and checks the API key from SGLibConfig. Each test starts a fresh server and
 * points SGLibConfig at it. CONTENT is the expected title and rows joined by bars. Loading runs on
 * real threads, so await polls the main looper until the screen changes or a toast appears.
 */
package com.telbero.android.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.*;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sun.net.httpserver.HttpServer;
import com.telbero.android.lib.core.SGLibConfig;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialog;
import com.telbero.android.push.GcmIntentService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;

import stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SGAppTest {

	private static final String CONTENT = "Corner Shop|Fresh bread|Organic apples|Coffee beans";

	private final Application application = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for url. The key is whatever
		// SGLibConfig holds, so the app's requests pass the check.
		server = ApiServer.start(0, new File("stubs/api"), SGLibConfig.getServerApiKey());
		url = "http://localhost:" + server.getAddress().getPort() + "/";
		SGServerConfigDialog.setApiServerUrl(application, url);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void launcherPicksTheActivityByScreenSize() {
		// Starting an activity that the manifest doesn't declare now throws.
		shadowOf(application).checkActivities(true);
		assertLaunches(SGActivitySmartphone.class, SGActivityTablet.class);
		// Adds the large screen qualifier, so the page should now pick the tablet activity and
		// disable the smartphone one.
		RuntimeEnvironment.setQualifiers("+large");
		assertLaunches(SGActivityTablet.class, SGActivitySmartphone.class);
	}

	@Test
	public void liveVariantShowsTheContentOrTheFailure() throws Exception {
		assertEquals(CONTENT, shown(loaded(SGActivitySmartphone.class)));

		// There is no JSON file for 404, so the stub answers 404 and the activity keeps its
		// splash.
		SGServerConfigDialog.setAppIdentifier("404");
		assertEquals(View.VISIBLE, loaded(SGActivitySmartphone.class).splashScreenContainer.getVisibility());
		assertEquals("Loading failed: HTTP 404", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void debugVariantAsksForTheServerThenReappliesIt() throws Exception {
		// Debug mode with a base URL that the dialog's field then replaces with the stub's.
		startDebugVariant();
		SGActivityTablet activity = Robolectric.buildActivity(SGActivityTablet.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(android.R.id.text1)).setText(url);
		((CheckBox) dialog.findViewById(android.R.id.checkbox)).setChecked(false);
		// OK saves the values, applies them and starts loading.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(activity.splashScreenContainer, View.GONE);
		assertEquals(CONTENT, shown(activity));

		// On the second start the checkbox was cleared, so no dialog should show, and the saved
		// URL should be in force.
		ShadowDialog.reset();
		startDebugVariant();
		activity = loaded(SGActivityTablet.class);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(CONTENT, shown(activity));
		// An empty URL must leave the URL in force unchanged.
		SGServerConfigDialog.setApiServerUrl(activity, "");
		assertEquals(url, SGLibConfig.getApiBaseUrl());
	}

	@Test
	public void pushMessageIsNotifiedAndOpensTheActivity() {
		ShadowNotificationManager notifications = shadowOf(application.getSystemService(NotificationManager.class));
		// Neither a message without telbero nor one marked as a send error should post a
		// notification.
		Robolectric.buildIntentService(GcmIntentService.class, new Intent().putExtra("title", "Coffee")).create().handleIntent();
		Robolectric.buildIntentService(GcmIntentService.class, new Intent().putExtra("telbero", "4711").putExtra("message_type", GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR)).create().handleIntent();
		assertEquals(0, notifications.size());

		// The push broadcast must reach GcmBroadcastReceiver, which starts the service under a
		// wake lock, and the service must release that lock.
		application.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("telbero", "4711").putExtra("title", "Coffee"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent handed = shadowOf(application).getNextStartedService();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildIntentService(GcmIntentService.class, handed).create().handleIntent();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Expected under tag 4711 and id "4711".hashCode(), opening the smartphone activity with
		// the same telbero extra.
		Notification notification = notifications.getNotification("4711", "4711".hashCode());
		assertEquals("Coffee", notification.extras.getString(Notification.EXTRA_TITLE));
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SGActivitySmartphone.class.getName(), opens.getComponent().getClassName());
		assertEquals("4711", opens.getStringExtra("telbero"));
	}

	@Test
	public void tappedNotificationShowsTheInterjection() throws Exception {
		SGActivitySmartphone activity = loaded(SGActivitySmartphone.class);
		// Fetches interjections/4711 from the stub.
		activity.onNewIntent(new Intent().putExtra("telbero", "4711"));
		await(activity.pushOverlayContainer, View.VISIBLE);
		assertEquals("Today only: two coffees for one", ((TextView) activity.pushOverlayContainer.getChildAt(0)).getText().toString());
		activity.pushOverlayContainer.performClick();
		assertEquals(View.GONE, activity.pushOverlayContainer.getVisibility());
	}

	private void assertLaunches(Class<?> chosen, Class<?> disabled) {
		// Each call builds a new startup page, which must finish at once.
		SGStartupPage page = Robolectric.buildActivity(SGStartupPage.class).setup().get();
		assertTrue(page.isFinishing());
		assertEquals(chosen.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, page.getPackageManager().getComponentEnabledSetting(new ComponentName(page, disabled)));
	}

	private void startDebugVariant() {
		// Keeps the current key and authority, turns debug and tablet on, and resets the
		// identifier, the URL and the version.
		SGLibConfig.init(SGLibConfig.getServerApiKey(), SGLibConfig.getAuthority(), "android", true, true, "12269", "http://localhost:1/", "1.0");
	}

	private static <T extends SGActivityMain> T loaded(Class<T> activityClass) throws Exception {
		T activity = Robolectric.buildActivity(activityClass).setup().get();
		await(activity.splashScreenContainer, View.GONE);
		return activity;
	}

	// Runs the main looper until the view has the visibility or a toast shows, 5 s at most.
	static void await(View view, int visibility) throws InterruptedException {
		// 100 rounds of 50 ms give the 5 s limit. A toast also stops the wait, so callers check
		// visibility or the toast afterwards.
		for (int i = 0; i < 100 && view.getVisibility() != visibility && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// The title and the rows that the activity shows
	static String shown(SGActivityMain activity) {
		// Starts with the title, the first child of the navigation bar, then appends a bar and the
		// text of each row, giving e.g. CONTENT.
		StringBuilder shown = new StringBuilder(((TextView) activity.navigationBarContainer.getChildAt(0)).getText());
		ListAdapter rows = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(activity.mainContentContainer.getId())).getListAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			shown.append('|').append(((TextView) rows.getView(i, null, activity.mainContentContainer)).getText());
		}
		return shown.toString();
	}
}
