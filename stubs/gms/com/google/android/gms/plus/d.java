/*
 * Stand-in for Google Play services' sign-in profile entry points (stubs/, not the real library):
 * the API and scopes the client builder is given, the account member and the person member.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.f;

public final class d {
	public static final String c = "plus";
	public static final String d = "plus.login";
	public static final String e = "plus.me";

	public static final Accounts h = new Accounts();
	public static final People g = new People();

	public static final class Accounts {
		/** Clears the default account. */
		public void a(f client) {
			client.accountName = null;
		}

		/** The signed-in account's name. */
		public String b(f client) {
			return client.accountName;
		}
	}

	public static final class People {
		/** The signed-in person; this host keeps no profiles, so none. */
		public com.google.android.gms.plus.a.b.a a(f client) {
			return null;
		}
	}
}
