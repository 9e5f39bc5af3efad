/*
 * Stand-in for Google Play services' sign-in client (stubs/, not the real library). Connecting
 * picks the device's first Google account from Android's AccountManager and reports it on the main
 * thread; with no account the connection fails with a result that has no resolution.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f {
	private final Context context;
	private final h callbacks;
	private final i failedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connecting;
	private boolean connected;

	/** The default account; cleared by signing out. */
	public String accountName;

	f(Context context, h callbacks, i failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** Connects. */
	public void a() {
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
				if (accounts.length > 0) {
					accountName = accounts[0].name;
					connected = true;
					callbacks.a((android.os.Bundle) null);
				} else {
					failedListener.a(new com.google.android.gms.common.a(4, null));
				}
			}
		});
	}

	/** Disconnects. */
	public void b() {
		connecting = false;
		connected = false;
	}

	/** Whether connected. */
	public boolean c() {
		return connected;
	}

	/** Whether still connecting. */
	public boolean d() {
		return connecting;
	}
}
