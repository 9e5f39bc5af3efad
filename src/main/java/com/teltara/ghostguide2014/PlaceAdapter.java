/*
 * List adapter that shows Place objects, one place_item row each, with each place's distance from
 * the user's saved position. The position is read from Prefs and parsed once in the constructor;
 * PlaceViewHolder then reads it from latitude and longitude for every row. getView reuses recycled
 * rows, whose child views stay in a PlaceViewHolder set as the row's tag.
 */
package com.teltara.ghostguide2014;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teltara.ghostguide2014.orm.Place;
import com.teltara.ghostguide2014.webservice.Prefs;

import java.util.ArrayList;

public class PlaceAdapter extends BaseAdapter {

	/**
	 * These fields are package-visible so PlaceViewHolder can read the context and the
	 * coordinates.
	 */
	Context context;
	private ArrayList<Place> places;
	private LayoutInflater inflater;
	double latitude;
	double longitude;
	public PlaceAdapter (Context context, ArrayList<Place> places) {
		this.context = context;
		// The list is kept as given, not copied, so later changes to it show once the adapter is
		// told the data changed.
		this.places = places;
		String strUserLatitude = Prefs.getSavedLatitude(this.context.getApplicationContext());
		String strUserLongitude = Prefs.getSavedLongitude(this.context.getApplicationContext());
		// parseDouble throws on a null or non-numeric value, so a saved position must exist before
		// the adapter is built.
		this.latitude = Double.parseDouble(strUserLatitude);
		this.longitude =Double.parseDouble(strUserLongitude);

		Log.e("lat", String.valueOf(this.latitude));
		Log.e("long", String.valueOf(this.longitude));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount () {
		return places.size();
	}

	@Override
	public Object getItem (int position) {
		return places.get(position);
	}

	@Override
	public long getItemId (int position) {
		// The row id is the place's database _id.
		return places.get(position).getId();
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		PlaceViewHolder holder = null;
		// A new row is inflated and its views are looked up once; a recycled row takes its holder
		// from the tag and skips the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.place_item, null, false);
			holder = new PlaceViewHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.place_txtPlaceName);
			holder.distanceView = (TextView)convertView.findViewById(R.id.txtDistance);
			holder.imageView = (ImageView)convertView.findViewById(R.id.imgType);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.average_ratingbar);
			holder.cityStateView = (TextView)convertView.findViewById(R.id.txtCityState);
			convertView.setTag(holder);
		} else {
			holder = (PlaceViewHolder)convertView.getTag();
		}

		Place place = places.get(position);

		holder.setName(place.getName());
		holder.setCityState(place.getCity() + ", " + place.getState());
		holder.setTypeImage(place.getType());
		// setDistance takes longitude first, and the arguments follow that order.
		holder.setDistance(place.getLongitude(), place.getLatitude());
		holder.setRating(place.getRating());

		return convertView;
	}
}
