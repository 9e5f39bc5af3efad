/*
 * Stand-in for Google Play services' location client (stubs/, not the real library): it reports
 * connected on the main thread and gives the device's last known location from Android's
 * LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class d {
	private final Context context;
	private final com.google.android.gms.common.d callbacks;
	private boolean connected;

	public d(Context context, com.google.android.gms.common.d callbacks,
			com.google.android.gms.common.e failedListener) {
		this.context = context;
		this.callbacks = callbacks;
	}

	/** The newest last known location of any enabled provider, or null. */
	public Location a() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		return newest;
	}

	/** Connects. */
	public void b() {
		connected = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (connected) {
					callbacks.a(null);
				}
			}
		});
	}

	/** Disconnects. */
	public void c() {
		connected = false;
	}
}
