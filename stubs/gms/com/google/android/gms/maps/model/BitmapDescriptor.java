/*
 * Stand-in for Google Maps' marker icon (stubs/, not the real library): the drawable it is made
 * from.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
