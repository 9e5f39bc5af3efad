/*
 * Orders places by straight-line distance from a user position fixed at construction, nearest
 * first, so it can be handed to a sort.
 */
package com.teltara.ghostguide2014;

import android.location.Location;

import com.teltara.ghostguide2014.orm.Place;

import java.util.Comparator;

public class DistanceComparator implements Comparator<Place> {

	private double userLatitude;
	private double userLongitude;

	public DistanceComparator (double latitude, double longitude) {
		this.userLatitude = latitude;
		this.userLongitude = longitude;
	}

	private float distanceBetween(double userLatitude, double userLongitude, double placeLatitude,
										 double placeLongitude) {
		Location loc1 = new Location(""), loc2 = new Location("");

		loc1.setLatitude(userLatitude);
		loc1.setLongitude(userLongitude);
		loc2.setLatitude(placeLatitude);
		loc2.setLongitude(placeLongitude);
		// distanceTo gives metres.
		return Math.abs(loc1.distanceTo(loc2));
	}
	public int compareByDistance(Place lhs, Place rhs) {
		double lh = distanceBetween(userLatitude, userLongitude, lhs.getLatitude(), lhs.getLongitude());
		double rh = distanceBetween(userLatitude, userLongitude, rhs.getLatitude(), rhs.getLongitude());

		// For example, 120 m against 450 m returns -1, so lhs sorts first; equal distances return
		// 0. Both distances are recomputed on every comparison.
		return lh > rh ? 1 : (lh < rh ? -1 : 0);
	}


	@Override
	public int compare (Place o, Place o2) {

		return compareByDistance(o, o2);

	}
}
