/*
 * Fills the details layout from a Place passed in the fragment arguments, then starts a background
 * download whose result later lands in the image view. The map button reuses the same place to
 * start MapScreen with its id. onCreateView must run before onClick, since it assigns both fields.
 */
package com.teltara.ghostguide2014.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teltara.ghostguide2014.MapScreen;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.Place;

/**
 * Shows the parcelable place in the arguments and loads its image in the background; the map
 * button opens MapScreen centred on the place.
 */
public class PlaceDetailsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onCreateView from the arguments; onClick reads its id.
	 */
	Place place;
	ImageView imageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.place_details_fragment, container, false);
		// Requires arguments holding a Place under the extra_place key, which is how
		// PlacesListFragment builds them.
		place = getArguments().getParcelable(getString(R.string.extra_place));
		((TextView) view.findViewById(R.id.place_name)).setText(place.getName());
		((TextView) view.findViewById(R.id.place_city_state)).setText(place.getCity() + ", " + place.getState());
		((RatingBar) view.findViewById(R.id.place_rating)).setRating((float) place.getRating());
		((TextView) view.findViewById(R.id.place_story)).setText(place.getStory());
		view.findViewById(R.id.place_map).setOnClickListener(this);
		// Assigned before the task starts, because PlaceImageTask's onPostExecute writes the
		// bitmap into this field.
		imageView = (ImageView) view.findViewById(R.id.place_image);
		// The thread-pool executor lets the download run beside other AsyncTasks instead of
		// queueing behind them on the serial default.
		new PlaceImageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, place.getImageUrl());
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent map = new Intent(getActivity(), MapScreen.class);
		map.putExtra(getString(R.string.extra_place_id), place.getId());
		startActivity(map);
	}
}
