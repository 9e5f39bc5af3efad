/*
 * Stand-in for Google Play services' push messaging (stubs/, not the real library): one instance
 * per context; registering makes a fresh registration id.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class a {
	private static final Map<Context, a> instances = new WeakHashMap<Context, a>();

	public static synchronized a a(Context context) {
		a instance = instances.get(context);
		if (instance == null) {
			instance = new a();
			instances.put(context, instance);
		}
		return instance;
	}

	/** Registers for the given senders and gives the new registration id. */
	public String a(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		return UUID.randomUUID().toString();
	}

	/** The message type of a received intent; ordinary messages are "gcm". */
	public String a(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : "gcm";
	}
}
