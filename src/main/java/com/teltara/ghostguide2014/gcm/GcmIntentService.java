/*
 * Turns incoming push-message intents into a user notification. onHandleIntent runs on the
 * IntentService worker thread. It checks that the intent has extras and that its type is "gcm",
 * then passes the "msg" extra to showNotification, which posts it unless the user has turned
 * notifications off. The wakeful intent is completed at the end of every branch.
 */
package com.teltara.ghostguide2014.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.teltara.ghostguide2014.MainActivity;
import com.teltara.ghostguide2014.R;
import com.google.android.gms.b.a;

public class GcmIntentService extends IntentService {

	private NotificationManager notificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	/**
	 * Posts under id 1, so each new message replaces the previous one. LoadPlacesTask also posts
	 * under id 1 and cancels all notifications when it finishes, which also removes a message
	 * shown during a sync. Tapping the notification opens MainActivity.
	 */
	private void showNotification(String msg) {
		// The preference defaults to true, so notifications show until the user turns them off.
		if (PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("enable_notifications", true)) {

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			PendingIntent intent = PendingIntent.getActivity(this, 0,
					new Intent(this, MainActivity.class), 0);
			String title = getString(R.string.app_name);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.skull_pin)
					.setContentTitle(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(
							msg))
					.setContentText(msg);
			builder.setContentIntent(intent);
			Notification notification = builder.build();

			notificationManager.notify(1, notification);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		a gcm = a.a(this);
		// Only a value equal to "gcm" leads to a notification; any other value skips straight to
		// completing the intent.
		String messageType = gcm.a(intent);

		if (!extras.isEmpty()) {
			// Only regular messages are handled.
			if ("gcm".equals(messageType)) {
				Log.i("GCM",
						"Completed work @ " + SystemClock.elapsedRealtime());
				// Post notification of received message.
				if (extras.containsKey("msg")) {
					showNotification(extras.getString("msg"));
				}
				Log.i("GCM", "Received: " + extras.toString());
			}
		}
		// Reached on every path, including empty extras and other message types, so each intent
		// handed over by GcmBroadcastReceiver is completed.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

}
