/*
 * Stand-in for Google Play services' availability check (stubs/, not the real library): this
 * host always has the services, so the check reports 0.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class h {

	/** Availability: 0 means the services are present. */
	public static int a(Context context) {
		return 0;
	}

	/** Whether the user can fix the given code: missing (1), out of date (2) or disabled (3). */
	public static boolean b(int code) {
		return code == 1 || code == 2 || code == 3;
	}

	/** A dialog telling of the given code; none for 0. */
	public static Dialog a(int code, Activity activity, int requestCode) {
		if (code == 0) {
			return null;
		}
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available (error " + code + ").")
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
