/*
 * Handles incoming cloud messages delivered through a wakeful broadcast receiver and turns regular
 * ones into system notifications. onHandleIntent sorts messages by type: send errors and deleted
 * messages are only logged, while regular messages refresh the tablet flag and then build a
 * notification. Tapping the notification opens the tablet or smartphone main activity, passing on
 * only the telbero value from the payload. The receiver's wake lock is released at the end of
 * handling, whatever the message type.
 */
package com.telbero.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app12269.R;
import com.telbero.android.lib.push.SGPushService;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

public class GcmIntentService extends IntentService implements SGPushService {

	protected String logTag = getClass().getSimpleName();
	/**
	 * Fetched again on every showNotification call; no other method reads it.
	 */
	private NotificationManager notificationManager;

	/**
	 * Decides which activity a notification opens; updateTabletFlag sets it before each regular
	 * message is shown.
	 */
	private boolean isTablet;

	public GcmIntentService(){
		super("GcmIntentService");
	}

	/**
	 * Same three-part test as the startup screen's choice: a large screen, API level 11 or higher,
	 * and the isTabletApp resource.
	 */
	private void updateTabletFlag() {
		if (isLargeScreen() && isHoneycombOrLater() && getResources().getBoolean(R.bool.isTabletApp)) {
			isTablet = true;
		} else {
			isTablet = false;
		}
	}

	/**
	 * Shows Push Notification
	 */
	private void showNotification(Bundle extras) {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The telbero value is required: without it no notification is built and only a warning is
		// logged. It also serves as the notification tag, and its hash as the notification ID and
		// request code.
		String interjection = extras.getString("telbero");

		if (interjection != null) {

			String title = extras.getString("title");
			String text = extras.getString("text");

			// Only the telbero value is passed on to the activity; title and text are used just
			// for display.
			Bundle notificationExtras = new Bundle();
			notificationExtras.putString("telbero", interjection);

			PendingIntent contentIntent;

			Log.i(logTag, "building notification with notificationId: " + interjection);

			Intent intent;
			if (isTablet) {
				intent = new Intent(this, SGActivityTablet.class);
			} else {
				intent = new Intent(this, SGActivitySmartphone.class);
			}

			intent.putExtras(notificationExtras);

			// If an instance of the target activity already exists it receives the intent, and the
			// activities above it are cleared, instead of a new instance being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// Using the value's hash as request code gives each distinct value its own
			// PendingIntent; a repeated value reuses it with the new extras, and ONE_SHOT lets it
			// fire only once.
			contentIntent = PendingIntent.getActivity(this, interjection.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle(title).setContentText(text).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).setStyle(new NotificationCompat.BigTextStyle().bigText(text)).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.telbero_icon));

			// Color the Icon depending on Android version
			if(isKitKatOrOlder()){
				// API level 19 and lower get the full app icon as the small icon; newer versions
				// get the cart icon.
				builder.setSmallIcon(R.drawable.telbero_icon);
			}else{
				builder.setSmallIcon(R.drawable.push_shopping_cart_icon);
			}

			builder.setContentIntent(contentIntent);
			// Tag plus hash ID means a second push with the same telbero value replaces the
			// earlier notification rather than adding another.
			notificationManager.notify(interjection, interjection.hashCode(), builder.build());

		} else {
			Log.w(logTag, "can not perform sendNotificationTest() => notificationId is null.");
		}
	}

	/**
	 * Returns true if the Sdk Version is at least the given
	 * @param sdk - the Sdk Version which will be compared
	 */
	private static boolean isSdkAtLeast(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}

	/**
	 * Returns true if the Sdk Version is 4.4 KitKat or older
	 */
	private static boolean isKitKatOrOlder() {
		// True for API level 19 or lower; on level 21, for example, it returns false.
		return Build.VERSION_CODES.KITKAT >= Build.VERSION.SDK_INT;
	}

	/**
	 * Returns true if the screen size is at least the given Configuration.SCREENLAYOUT_SIZE_* value
	 */
	private boolean isScreenSizeAtLeast(int size) {
		// The mask isolates the size class from screenLayout; the size constants rise from small
		// to xlarge, so >= means at least this size.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= size;
	}

	private static boolean isHoneycombOrLater() {
		return isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB);
	}

	private boolean isLargeScreen() {
		return isScreenSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i(logTag, "GCMIntentService - onHandleIntent");
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// Messages without extras skip all handling; only the wake lock is released.
		if (!extras.isEmpty()) { // not empty
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.e(logTag, "PushMessageType : Error");

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				Log.i(logTag, "PushMessageType : Deleted");

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) { // regular type of message need to handle
				Log.i(logTag, "It is regular message type. Send notification...");

				// The flag is computed per message rather than once, so each notification uses the
				// configuration current at that moment.
				updateTabletFlag();

				// handle message type by payload
				showNotification(extras);
			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
