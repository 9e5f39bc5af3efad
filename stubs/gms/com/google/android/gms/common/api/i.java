/*
 * Stand-in for Google Play services' sign-in connection-failed listener (stubs/, not the real
 * library).
 */
package com.google.android.gms.common.api;

public interface i {
	void a(com.google.android.gms.common.a result);
}
