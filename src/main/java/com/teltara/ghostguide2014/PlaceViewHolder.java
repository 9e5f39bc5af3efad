/*
 * Holds one list row's views and fills them from a place: the name, the city and state, a marker
 * image chosen by the type text, a star rating cut to whole stars, and the distance from the
 * adapter's user position. Distances from 1600 m upward are shown in miles, and shorter ones in
 * yards.
 */
package com.teltara.ghostguide2014;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class PlaceViewHolder {
	TextView nameView;
	TextView cityStateView;
	TextView distanceView;
	ImageView imageView;
	RatingBar ratingBar;

	/**
	 * Supplies the user coordinates for distances and the context for drawables.
	 */
	final PlaceAdapter adapter;

	PlaceViewHolder (PlaceAdapter adapter) {
		this.adapter = adapter;
	}

	private float computeDistance (double userLatitude, double userLongitude, double placeLatitude,
								   double placeLongitude) {
		Location loc1 = new Location(""), loc2 = new Location("");
		loc1.setLatitude(userLatitude);
		loc1.setLongitude(userLongitude);
		loc2.setLatitude(placeLatitude);
		loc2.setLongitude(placeLongitude);
		return loc1.distanceTo(loc2);
	}

	public void setRating (double rating) {
		// The cast truncates, so a rating of 3.8 shows 3 stars.
		ratingBar.setRating((int)rating);
	}

	public void setDistance (double placeLongitude, double placeLatitude) {
		// Dot-decimal whatever the device locale, so parseFloat below can read it back.
		DecimalFormat fmt = new DecimalFormat("########0.00", DecimalFormatSymbols.getInstance(Locale.US));
		float distance = computeDistance(adapter.latitude, adapter.longitude, placeLatitude, placeLongitude);
		// 1600 m is the switch point and the divisor for miles. For example, 2400 m gives "1.5
		// miles", and 1000 m × 1.0936133 gives "1093.61 yards".
		if (distance >= 1600) {
			// Rounds to two decimals, and the float round trip drops trailing zeros, so 1.50
			// prints as 1.5.
			float distMiles = Float.parseFloat(fmt.format((distance) / 1600));
			distanceView.setText(String.valueOf(distMiles) + " miles");
		} else {
			float distYards = Float.parseFloat(fmt.format((distance * 1.0936133F)));
			distanceView.setText(String.valueOf(distYards) + " yards");
		}
	}

	public void setCityState (String cityState) {
		cityStateView.setText(cityState);
	}

	public void setName (String name) {
		nameView.setText(name);
	}

	public void setTypeImage (String type) {
		Drawable drawable;
		// Matching ignores case, and any unlisted type gets skull_pin; a null type throws here.
		if (type.equalsIgnoreCase("Cemetery")) {
			drawable = adapter.context.getResources().getDrawable(R.drawable.marker1);
		} else if (type.equalsIgnoreCase("Bridge")) {
			drawable = adapter.context.getResources().getDrawable(R.drawable.marker2);
		} else if (type.equalsIgnoreCase("Church")) {
			drawable = adapter.context.getResources().getDrawable(R.drawable.marker3);
		} else if (type.equalsIgnoreCase("School")) {
			drawable = adapter.context.getResources().getDrawable(R.drawable.marker4);
		} else if (type.equalsIgnoreCase("Hotel")) {
			drawable = adapter.context.getResources().getDrawable(R.drawable.marker5);
		} else if (type.equalsIgnoreCase("Misc")) {
			drawable = adapter.context.getResources().getDrawable(R.drawable.marker6);
		} else {
			drawable = adapter.context.getResources().getDrawable(R.drawable.skull_pin);
		}
		imageView.setImageDrawable(drawable);
	}
}
