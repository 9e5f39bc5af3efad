/*
 * Stand-in for Google Maps' camera update (stubs/, not the real library): a target and a zoom, a
 * negative zoom keeping the current one.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
