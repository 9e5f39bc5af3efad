/*
 * Stand-in for Google Play services' connection-failed listener of the location client (stubs/,
 * not the real library).
 */
package com.google.android.gms.common;

public interface e {
	void a(a result);
}
