/*
 * Shows all stored places as markers on a map and opens PlaceDetailsActivity for the place whose
 * info window is tapped. onViewCreated wires the map listeners and starts a PlacesLoadTask. That
 * task fills markerPlaces and, while shouldAutoCenter is true, calls moveToPlaceFromExtras to
 * focus the place named by the extra_place_id extra. Without that extra, the first location change
 * centres the camera on the user. The instance is retained, so these fields outlive a rotation.
 */
package com.teltara.ghostguide2014.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.fragmentActivity.PlaceDetailsActivity;
import com.teltara.ghostguide2014.orm.Place;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

public class MapScreenFragment extends MapFragment implements GoogleMap.OnInfoWindowClickListener,
		GoogleMap.OnMyLocationChangeListener {

	/**
	 * Maps markers to their places for the info window clicks.
	 */
	final HashMap<Marker, Place> markerPlaces = new HashMap<Marker, Place>();

	/**
	 * Whether to center on the place from the extras once the places are loaded.
	 */
	boolean shouldAutoCenter = true;

	/**
	 * Stays true whenever an extra_place_id extra is present, so location changes never move the
	 * camera then; otherwise the first change clears it.
	 */
	private boolean waitingForLocation = true;

	/**
	 * Places loading task.
	 */
	private PlacesLoadTask placesTask;

	/**
	 * Scans every marker for a place whose id equals extra_place_id. When there is a match and the
	 * map is available, it moves the camera to that marker at zoom 14 and turns off
	 * shouldAutoCenter. It returns quietly when detached, when there is no intent or when the
	 * extra is absent.
	 */
	final void moveToPlaceFromExtras() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		Intent intent = activity.getIntent();
		if (intent == null) {
			return;
		}
		Bundle extras = intent.getExtras();
		if ((extras != null) && (extras.containsKey(getString(R.string.extra_place_id)))) {
			int id = extras.getInt(getString(R.string.extra_place_id));
			for (Map.Entry<Marker, Place> markerPlace : markerPlaces.entrySet()) {
				Place place = markerPlace.getValue();
				if (place.getId() == id) {
					GoogleMap googleMap = b();
					if (googleMap != null) {
						Marker marker = markerPlace.getKey();
						marker.b();
						CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(marker.a(), 14);
						googleMap.b(cameraUpdate);
						shouldAutoCenter = false;
					}
				}
			}
		}
	}

	/**
	 * The place extra takes priority: while it is present, this does nothing. Otherwise the first
	 * fix moves the camera to the user's position at zoom 5 and turns off both this centring and
	 * the one after loading.
	 */
	@Override
	public void onMyLocationChange(Location location) {
		if (waitingForLocation) {
			Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			Intent intent = activity.getIntent();
			if (intent == null) {
				return;
			}
			Bundle extras = intent.getExtras();
			if ((extras != null) && (extras.containsKey(getString(R.string.extra_place_id)))) {
			} else {
				waitingForLocation = false;
				shouldAutoCenter = false;
				LatLng searchLocation = new LatLng(location.getLatitude(), location.getLongitude());
				GoogleMap googleMap = b();
				if (googleMap != null) {
					googleMap.b(CameraUpdateFactory.newLatLngZoom(searchLocation, 5));
				}
			}
		}
	}

	/**
	 * Markers missing from markerPlaces are ignored; a matched place goes to PlaceDetailsActivity
	 * as a parcelable under extra_place.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		if (markerPlaces.containsKey(marker)) {
			Intent intent = new Intent(getActivity(), PlaceDetailsActivity.class);
			Bundle extras = new Bundle();
			extras.putParcelable(getString(R.string.extra_place), markerPlaces.get(marker));
			intent.putExtras(extras);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining keeps markerPlaces, shouldAutoCenter and placesTask across configuration
		// changes.
		setRetainInstance(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.mapsmenu, menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A task cancelled this way gets onCancelled instead of onPostExecute, so no markers are
		// added after destruction.
		if (placesTask != null) {
			placesTask.cancel(true);
		}
	}

	/**
	 * Returns true for the four handled items and false for any other item, without calling the
	 * superclass. The gps item opens the system location settings with request code 0.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean shouldCallSuper = true;
		GoogleMap googleMap = b();
		switch (item.getItemId()) {
		case R.id.list:
			Context context = getActivity().getApplicationContext();
			Intent intent = new Intent(context, HomeFragmentActivity.class);
			startActivity(intent);
			break;
		case R.id.mapStreet:
			googleMap.setMapType(1);
			break;
		case R.id.mapSat:
			googleMap.setMapType(2);
			break;
		case R.id.gps:
			startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
			break;
		default:
			shouldCallSuper = false;
			break;
		}

		return shouldCallSuper;
	}

	/**
	 * Returns early, with no listeners and no load, if the map is unavailable. The fixed start
	 * position is applied only while shouldAutoCenter is true, so a retained instance that has
	 * already centred is not reset. A new PlacesLoadTask starts each time the view is created.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		GoogleMap googleMap = b();
		if (googleMap == null) {
			return;
		}
		googleMap.setOnInfoWindowClickListener(this);
		googleMap.a(true);
		googleMap.setOnMyLocationChangeListener(this);

		if (shouldAutoCenter) {
			CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(36.1452852, -97.1712086));
			googleMap.a(update);
		}
		setHasOptionsMenu(true);
		placesTask = new PlacesLoadTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			placesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			placesTask.execute();
		}
	}

}
