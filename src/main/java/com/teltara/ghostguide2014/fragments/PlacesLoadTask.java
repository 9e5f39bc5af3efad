/*
 * Loads every place from the local database off the UI thread. Then, on the UI thread, it puts one
 * marker per place on the MapScreenFragment's map and records each marker in markerPlaces for
 * info-window clicks. When the fragment still wants auto-centring, it finally asks it to focus the
 * place from the intent extras.
 */
package com.teltara.ghostguide2014.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.teltara.ghostguide2014.HauntedDbHelper;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.Place;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Encapsulates fetching the places and displaying the corresponding markers.
 */
class PlacesLoadTask extends AsyncTask<Void, Void, ArrayList<Place>> {
	final MapScreenFragment mapFragment;

	HauntedDbHelper database;

	PlacesLoadTask(MapScreenFragment mapFragment) {
		this.mapFragment = mapFragment;
	}

	/**
	 * A detached fragment yields an empty list, so showPlaces has nothing to draw. The helper is
	 * closed right after the read.
	 */
	@Override
	protected ArrayList<Place> doInBackground(Void... params) {
		Activity activity = this.mapFragment.getActivity();
		Log.i("requesting-places", "places");
		if (activity == null) {
			return new ArrayList<Place>();
		}
		database = HauntedDbHelper.getInstance(activity.getApplicationContext());
		ArrayList<Place> placeInfo = database.getAllPlaces();
		Log.i("Places", "Places " + (placeInfo != null ? String.valueOf(placeInfo.size()) : "isNull"));
		database.close();
		return placeInfo;
	}

	@Override
	protected void onPostExecute(ArrayList<Place> result) {
		showPlaces(result);
	}

	/**
	 * markerPlaces is emptied first, even when the map is unavailable, so it holds no markers from
	 * an earlier load.
	 */
	protected void showPlaces(ArrayList<Place> places) {
		this.mapFragment.markerPlaces.clear();
		GoogleMap googleMap = this.mapFragment.b();
		if (googleMap == null) {
			return;
		}
		googleMap.c();
		int markerRes = 0;

		for (Place place : places) {
			// Types match case-insensitively; any unknown type gets the skull pin.
			if (place.getType().equalsIgnoreCase("Cemetery"))
				markerRes = R.drawable.marker1;
			else if (place.getType().equalsIgnoreCase("Bridge"))
				markerRes = R.drawable.marker2;
			else if (place.getType().equalsIgnoreCase("Church"))
				markerRes = R.drawable.marker3;
			else if (place.getType().equalsIgnoreCase("School"))
				markerRes = R.drawable.marker4;
			else if (place.getType().equalsIgnoreCase("Hotel"))
				markerRes = R.drawable.marker5;
			else if (place.getType().equalsIgnoreCase("Misc"))
				markerRes = R.drawable.marker6;
			else
				markerRes = R.drawable.skull_pin;

			String story = place.getStory();
			LatLng location = new LatLng(place.getLatitude(),
					place.getLongitude());

			// The summary is the trimmed story, cut to its first 40 characters plus an ellipsis
			// when longer. For example, a 55-character story keeps 40 characters and gains "…". A
			// null story leaves the summary null.
			String summary = null;
			if (story != null) {
				summary = story.trim();
				if (summary.length() > 40) {
					summary = summary.substring(0, 40) + "\u2026";
				}
			}

			BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(markerRes);
			MarkerOptions markerOptions = new MarkerOptions().position(location)
					.a(place.getName()).b(summary).icon(icon);

			Marker marker = googleMap.addMarker(markerOptions);
			this.mapFragment.markerPlaces.put(marker, place);
		}

		// Runs after all markers exist, because moveToPlaceFromExtras searches markerPlaces.
		if (this.mapFragment.shouldAutoCenter) {
			this.mapFragment.moveToPlaceFromExtras();
		}
	}
}
