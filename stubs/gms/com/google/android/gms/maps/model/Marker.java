/*
 * Stand-in for Google Maps' marker (stubs/, not the real library): what it was added with, and
 * whether its info window shows.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	final MarkerOptions options;
	boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	/** The position. */
	public LatLng a() {
		return options.position;
	}

	/** Shows the info window. */
	public void b() {
		infoWindowShown = true;
	}
}
