/*
 * Stand-in for Google Play services' sign-in client builder (stubs/, not the real library).
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class g {
	private final Context context;
	private final h callbacks;
	private final i failedListener;

	public g(Context context, h callbacks, i failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** Adds an API or a scope; this host grants them all. */
	public g a(Object apiOrScope) {
		return this;
	}

	/** Builds the client. */
	public f b() {
		return new f(context, callbacks, failedListener);
	}
}
