/*
 * Stand-in for Google Play services' signed-in person (stubs/, not the real library).
 */
package com.google.android.gms.plus.a.b;

public abstract class a {
	/** The display name. */
	public abstract String n();
}
