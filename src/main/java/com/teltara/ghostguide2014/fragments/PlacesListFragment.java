package com.teltara.ghostguide2014.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.teltara.ghostguide2014.DistanceComparator;
import com.teltara.ghostguide2014.HauntedDbHelper;
import com.teltara.ghostguide2014.PlaceAdapter;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.fragmentActivity.PlaceDetailsActivity;
import com.teltara.ghostguide2014.orm.Place;
import com.teltara.ghostguide2014.webservice.Prefs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the stored places nearest first from the saved location; a "search" argument narrows them
 * by name. A tap opens the place: on a tablet in the centre and right frames, else in
 * PlaceDetailsActivity.
 */
public class PlacesListFragment extends ListFragment {

	/**
	 * Reloads on every resume, so places stored by a sync meanwhile show.
	 */
	@Override
	public void onResume() {
		super.onResume();
		FragmentActivity activity = getActivity();
		HauntedDbHelper database = HauntedDbHelper.getInstance(activity);
		Bundle extras = getArguments();
		String search = extras != null ? extras.getString("search") : null;
		ArrayList<Place> places = search != null ? database.searchPlaces(search) : database.getAllPlaces();
		Collections.sort(places, new DistanceComparator(Double.parseDouble(Prefs.getSavedLatitude(activity)),
				Double.parseDouble(Prefs.getSavedLongitude(activity))));
		setListAdapter(new PlaceAdapter(activity, places));
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		FragmentActivity activity = getActivity();
		Bundle extras = new Bundle();
		extras.putParcelable(getString(R.string.extra_place), (Place) listView.getAdapter().getItem(position));
		if (FragmentNavigator.isTablet(activity)) {
			FragmentNavigator.openFragment(activity, 103, "CENTER", "replace", extras);
			FragmentNavigator.openFragment(activity, 105, "RIGHT", "replace", extras);
		} else {
			Intent details = new Intent(activity, PlaceDetailsActivity.class);
			details.putExtras(extras);
			startActivity(details);
		}
	}
}
