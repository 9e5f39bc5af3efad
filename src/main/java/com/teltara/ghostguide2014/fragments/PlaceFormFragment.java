/*
 * Lets the user choose a new place's position on a map embedded in the place form layout, next to
 * title and story fields. Every camera change adds a skull-pin marker at the camera target and
 * stores it in centerMarker. The submit button's SubmitClickListener reads these fields. On a
 * fresh start the camera goes to a fixed point until the first location fix moves it to the user
 * at zoom 16.
 */
package com.teltara.ghostguide2014.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.teltara.ghostguide2014.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class PlaceFormFragment extends SupportMapFragment implements GoogleMap.OnCameraChangeListener,
		GoogleMap.OnMyLocationChangeListener {
	/**
	 * True only on a fresh creation. The first location fix clears it, so later fixes never move a
	 * camera the user has positioned.
	 */
	private boolean centerOnFirstFix;

	EditText titleField;
	EditText storyField;
	/**
	 * The marker at the camera centre, the point that SubmitClickListener sends.
	 */
	Marker centerMarker;

	/**
	 * The map view from SupportMapFragment is nested inside map_container, so the fragment's root
	 * view is the form and not the bare map.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_place_form, container, false);
		LinearLayout mapContainer = (LinearLayout) view.findViewById(R.id.map_container);

		View mapView = super.onCreateView(inflater, container, savedInstanceState);
		LayoutParams mapListLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mapContainer.addView(mapView, mapListLayoutParams);

		// On recreation from saved state, both the fixed start point and the first-fix centring
		// are skipped.
		centerOnFirstFix = savedInstanceState == null;
		return view;
	}

	@Override
	public void onMyLocationChange(Location location) {
		if (centerOnFirstFix) {
			centerOnFirstFix = false;
			GoogleMap googleMap = C();
			if (googleMap != null) {
				LatLng searchLocation = new LatLng(location.getLatitude(), location.getLongitude());
				googleMap.b(CameraUpdateFactory.newLatLngZoom(searchLocation, 16));
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleField = (EditText) view.findViewById(R.id.place_title);
		storyField = (EditText) view.findViewById(R.id.place_story);

		GoogleMap googleMap = C();
		if (googleMap != null) {
			googleMap.a(true);
			googleMap.setOnMyLocationChangeListener(this); // travel to user's location
			googleMap.setOnCameraChangeListener(this); // keep track of center point when user stops
														// moving the maps
			googleMap.setMapType(2); // initialize the map as sattellite view

			if (centerOnFirstFix) {
				CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(36.1452852, -97.1712086));// HOLD
																											// FOR
																											// LOCATION
				googleMap.a(update);
			}
		}

		view.findViewById(R.id.place_submit).setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * centerMarker is replaced with the new marker each time, so it follows the last camera
	 * target.
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		GoogleMap googleMap = C();
		if (googleMap != null) {
			googleMap.c();
			MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.skull_pin))
					.a("Place location").position(cameraPosition.target);
			centerMarker = googleMap.addMarker(markerOptions);
		}
	}

}
