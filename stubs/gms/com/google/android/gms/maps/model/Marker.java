/*
 * Stand-in for Google Maps' marker (stubs/, not the real library): what it was added with; with
 * nothing drawn, showing its info window does nothing.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	/** The position. */
	public LatLng a() {
		return options.position;
	}

	/** Shows the info window. */
	public void b() {
	}
}
