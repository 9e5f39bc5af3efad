/*
 * Stand-in for Google Maps' map (stubs/, not the real library or its renderer): it makes the
 * markers, keeps the camera, and hands the device's last known location to the my-location
 * listener while that layer is on; with nothing drawn, the map type and info-window listener go
 * unused.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	private final Context context;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private boolean myLocationEnabled;
	private OnMyLocationChangeListener myLocationChangeListener;
	private OnCameraChangeListener cameraChangeListener;

	GoogleMap(Context context) {
		this.context = context;
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options);
	}

	/** Clears the map; nothing is drawn, so nothing is left to remove. */
	public void c() {
	}

	/** Moves the camera. */
	public void a(CameraUpdate update) {
		camera = new CameraPosition(update.target, update.zoom < 0 ? camera.zoom : update.zoom);
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
		}
	}

	/** Animates the camera; without a renderer it ends where a move would. */
	public void b(CameraUpdate update) {
		a(update);
	}

	/** Turns the my-location layer on or off. */
	public void a(boolean enabled) {
		myLocationEnabled = enabled;
		handOnLocation();
	}

	public void setMapType(int type) {
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		myLocationChangeListener = listener;
		handOnLocation();
	}

	private void handOnLocation() {
		if (!myLocationEnabled || myLocationChangeListener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Location location = new com.google.android.gms.location.d(context, null, null).a();
				if (location != null && myLocationEnabled && myLocationChangeListener != null) {
					myLocationChangeListener.onMyLocationChange(location);
				}
			}
		});
	}
}
