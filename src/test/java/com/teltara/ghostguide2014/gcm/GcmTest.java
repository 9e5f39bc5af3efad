/*
 * Tests push handling: a broadcast with the receive action reaches the app's receiver, which
 * starts GcmIntentService. push runs that service on the started intent by hand and returns the
 * notification manager for the checks. A notification is expected unless the default preference
 * enable_notifications is false.
 */
package com.teltara.ghostguide2014.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.teltara.ghostguide2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {
	Application app = RuntimeEnvironment.getApplication();

	/** Broadcasts a push message and runs the service on what the receiver started. */
	NotificationManager push(String msg) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", msg));
		// The receiver runs on the main looper, so idling it delivers the broadcast before the
		// started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric records started services without running them, so the test builds the
		// service and calls onHandleIntent itself.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		// The wake lock taken for the message must be released once handling ends.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void pushMessagePostsANotification() {
		Notification notification = shadowOf(push("A new haunt nearby")).getAllNotifications().get(0);
		// The title is the app name and the text is the msg extra.
		assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("A new haunt nearby", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void noNotificationWhenTurnedOff() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_notifications", false).commit();
		assertEquals(0, shadowOf(push("Boo")).size());
	}
}
