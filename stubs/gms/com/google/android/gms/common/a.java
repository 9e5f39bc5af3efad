/*
 * Stand-in for Google Play services' connection result (stubs/, not the real library): an error
 * code and, where the user can fix it, the intent that does so.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class a {
	private final int code;
	private final PendingIntent resolution;

	public a(int code, PendingIntent resolution) {
		this.code = code;
		this.resolution = resolution;
	}

	/** Whether a resolution can be started. */
	public boolean a() {
		return resolution != null;
	}

	/** Starts the resolution for a result. */
	public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (a()) {
			activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
		}
	}

	/** The error code. */
	public int b() {
		return code;
	}
}
