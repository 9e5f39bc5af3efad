/*
 * Stand-in for Google Maps' map (stubs/, not the real library or its renderer): it keeps the
 * markers, the camera and the map type, and hands the device's last known location to the
 * my-location listener while that layer is on.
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

import java.util.ArrayList;
import java.util.List;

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
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private int mapType = 1;
	private boolean myLocationEnabled;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMyLocationChangeListener myLocationChangeListener;
	private OnCameraChangeListener cameraChangeListener;

	GoogleMap(Context context) {
		this.context = context;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker. */
	public void c() {
		markers.clear();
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
		mapType = type;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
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
